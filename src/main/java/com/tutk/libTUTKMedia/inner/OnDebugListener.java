package com.tutk.libTUTKMedia.inner;

/**
 * Once-a-second statistics of a video decoder.
 */
public interface OnDebugListener {

    /**
     * @param diff timestamp gap between the frame just decoded and the newest queued frame
     */
    void videoDecodeDebug(Object videoTag, int receivedCount, int dropCount, int decodeCount, int queueSize, long diff);
}
