package com.tutk.p2p.obj;

/**
 * One queued outgoing audio chunk; only the first size bytes of mDataBytes are sent.
 */
public class AudioDataInfo {
    public byte[] mDataBytes;
    public int size;
    public long timeStamp;
}
