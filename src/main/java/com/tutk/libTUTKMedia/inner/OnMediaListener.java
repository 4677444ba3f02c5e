package com.tutk.libTUTKMedia.inner;

import android.view.TextureView;

import com.tutk.libTUTKMedia.CameraDecodePreview;

/**
 * Events of the media layer: decode previews, the camera encoder and audio capture.
 */
public interface OnMediaListener {

    void onVideoDecodePreviewInit(CameraDecodePreview preview);

    void onVideoDecodeUnSupport(CameraDecodePreview preview);

    /** data is the frame handed to the decoder (hardware path) or the decoded picture (soft path). */
    void onVideoDecodeCallback(Object videoTag, byte[] data, int width, int height);

    void onVideoDecodeSnapshot(Object videoTag, boolean success);

    void onVideoDecodeRecord(Object videoTag, boolean success);

    /** preview is a CameraEncodePreview or a CameraEncodePreview2. */
    void onVideoEncodePreviewInit(TextureView preview);

    void onVideoEncodeUnSupport();

    void onVideoEncodeCallback(byte[] data, int width, int height, boolean isKeyFrame, long timeStamp);

    void onVideoEncodeSnapshot(boolean success);

    /** One encoded chunk of captured microphone audio (TK_audio_startCapture). */
    void onAudioEncodeCallback(byte[] data, int size, long timeStamp);
}
