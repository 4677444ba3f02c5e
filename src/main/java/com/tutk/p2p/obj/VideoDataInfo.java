package com.tutk.p2p.obj;

/**
 * One queued outgoing video frame. flag is 1 for a key frame and 0 otherwise.
 */
public class VideoDataInfo {
    public byte[] mDataBytes;
    public byte flag;
    public long timeStamp;
}
