package com.tutk.libTUTKMedia;

import com.tutk.libTUTKMedia.utils.MediaLogUtils;

/**
 * Software video encoder of the camera previews. It runs on the native FFmpeg encoder, which this
 * build does not have, so starting it reports onVideoEncodeUnSupport to the listeners, as the
 * hardware encoder does when no codec can be created, and frames are dropped.
 */
class FFmpegVideoEncode {
    private static final String TAG = "FFmpegVideoEncode";

    protected void startEncodeVideo(String mimeType, int width, int height, int frameRate, int bitrate, int rotation, int gop) {
        MediaLogUtils.e(TAG, " startEncodeVideo error ! no software encoder for " + mimeType + " " + width + "x" + height);
        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
            TUTKMedia.TK_getListeners().get(i).onVideoEncodeUnSupport();
        }
    }

    protected void onReceiveVideoData(byte[] yuv, int width, int height) {
        // No encoder: the frame is dropped.
    }

    protected void stopEncodeVideo() {
        MediaLogUtils.i(TAG, "===stopEncodeVideo===");
    }
}
