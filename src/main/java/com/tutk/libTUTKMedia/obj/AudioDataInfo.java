package com.tutk.libTUTKMedia.obj;

/**
 * One chunk of decoded 16-bit PCM for the mixer; only the first size bytes are used.
 */
public class AudioDataInfo {
    public byte[] mDataBytes;
    public int size;
    public long timeStamp;
}
