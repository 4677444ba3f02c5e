/*
 * Declares the media layer's public calls, grouped by prefix: listener and debug setup, the bound
 * camera preview with its encoder (encode/preview), decode previews addressed by a caller-chosen
 * tag object (decode/video), and microphone capture plus tagged audio decode (audio). Most calls
 * return void; the snapshot and record calls have matching success callbacks in OnMediaListener,
 * and decoder statistics go to OnDebugListener instead.
 */
package com.tutk.libTUTKMedia.inner;

import com.tutk.libTUTKMedia.CameraDecodePreview;
import com.tutk.libTUTKMedia.CameraEncodePreview;
import com.tutk.libTUTKMedia.CameraEncodePreview2;

/**
 * Public interface of TUTKMedia (TUTKMedia.TK_getInstance()).
 * encode/preview: the bound camera preview and its video encoder; decode/video: the decode
 * previews, each found by its tag; audio: microphone capture and decoded playback through one mixer.
 */
public interface ITUTKMedia {

    /**
     * Registered listeners receive the OnMediaListener events; TK_unRegisterListener is the
     * matching removal.
     */
    void TK_registerListener(OnMediaListener listener);

    void TK_unRegisterListener(OnMediaListener listener);

    /**
     * Debug listeners receive the once-a-second decoder statistics of OnDebugListener, separate
     * from the ordinary media events.
     */
    void TK_registerDebugListener(OnDebugListener listener);

    void TK_unRegisterDebugListener(OnDebugListener listener);

    void TK_setDebug(boolean debug);

    String TK_getMediaVersion();

    /**
     * Overloads for the two camera preview classes; onVideoEncodePreviewInit reports either one as
     * a plain TextureView.
     */
    void TK_encode_bindView(CameraEncodePreview2 preview);

    void TK_encode_bindView(CameraEncodePreview preview);

    void TK_encode_unBindView();

    /**
     * @param mimeType encoder MIME type, e.g. MediaCodecUtils.MEDIA_CODEC_H264
     * @param isSoftEncode true for the software encoder
     */
    boolean TK_preview_startCapture(String mimeType, boolean isSoftEncode);

    void TK_preview_stopCapture();

    void TK_preview_setScaleType(int scaleType);

    void TK_preview_snapshot(String filePath);

    void TK_preview_startRecord(String filePath);

    void TK_preview_stopRecord();

    int TK_preview_getCamera();

    void TK_preview_switchCamera(int camera);

    /**
     * The four quality values set here each have a getter below: resolution, bitrate, fps and gop.
     */
    void TK_preview_changeQuality(int[] resolution, float bitrate, int fps, int gop);

    int[] TK_preview_getResolution();

    float TK_preview_getBitrate();

    int TK_preview_getFPS();

    int TK_preview_getGOP();

    /**
     * @param mimeType decoder MIME type, e.g. MediaCodecUtils.MEDIA_CODEC_H264
     * @param isSoftDecode true for the software decoder
     */
    void TK_decode_startDecodeVideo(CameraDecodePreview preview, Object videoTag, String mimeType, boolean isSoftDecode);

    void TK_decode_setDecodeVideoTag(Object oldVideoTag, Object newVideoTag);

    void TK_decode_stopDecodeVideo(Object videoTag);

    void TK_decode_stopDecodeAllVideo();

    void TK_decode_onReceiveVideoData(Object videoTag, byte[] videoFrame, long timeStamp, int frameNumber, boolean isKeyFrame);

    void TK_video_setScaleType(Object videoTag, int scaleType);

    void TK_video_startRecord(Object videoTag, String filePath, boolean needRecordingAudio);

    void TK_video_stopRecord(Object videoTag);

    void TK_video_snapShot(Object videoTag, String bitmapPath);

    void TK_audio_startCapture(int recordSampleRates, int mediaCodeType, int soundMode);

    /**
     * Same as the three-argument form, with an extra bit argument.
     */
    void TK_audio_startCapture(int recordSampleRates, int mediaCodeType, int soundMode, int bit);

    void TK_audio_stopCapture();

    void TK_audio_setSpeakerphoneOn(boolean enable);

    /** 0 to 10. */
    void TK_audio_setPlayVolume(int volume);

    void TK_audio_setPlayDropTime(long threshold);

    void TK_audio_setAecGain(int gain, int aecParam);

    /**
     * Audio decoders take their own audioTag, a separate parameter from the video tags used by the
     * decode/video calls.
     */
    void TK_decode_startDecodeAudio(Object audioTag, int playSampleRates, int mediaCodeType, int pcmSize);

    void TK_decode_setDecodeAudioTag(Object oldAudioTag, Object newAudioTag);

    void TK_decode_stopDecodeAudio(Object audioTag);

    void TK_decode_stopDecodeAllAudio();

    void TK_decode_onReceiveAndPlayAudio(Object audioTag, byte[] audioSrc, int audioSrcSize, long timeStamp);
}
