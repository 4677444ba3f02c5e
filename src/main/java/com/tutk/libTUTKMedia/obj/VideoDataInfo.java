package com.tutk.libTUTKMedia.obj;

/**
 * One video frame waiting to be decoded or encoded. number is the sender's frame number, used to
 * spot gaps between key frames.
 */
public class VideoDataInfo {
    public byte[] mDataBytes;
    public long timeStamp;
    public int number;
    public boolean isIFrame;
}
