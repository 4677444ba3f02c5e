// Stand-in for com.tutk.ffmpeg.FFmpeg (TUTK media SDK, native software video decoder), written for this project from
// its callers: a plain stand-in without a decoder, so no frame yields a picture (null).
package com.tutk.ffmpeg;

import android.view.Surface;

public class FFmpeg {
    public int startVideoDecode(int codecId) {
        return -1;
    }

    public void setSurface(Surface surface) {
    }

    public byte[] decodeOneFrame(byte[] data, int size, int[] outSize) {
        return null;
    }

    public void stopVideoDecode() {
    }
}
