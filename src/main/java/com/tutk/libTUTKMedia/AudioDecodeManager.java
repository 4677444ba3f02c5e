package com.tutk.libTUTKMedia;

import com.tutk.libTUTKMedia.obj.AudioDataInfo;
import com.tutk.libTUTKMedia.utils.MediaCodecUtils;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

/**
 * Decoder of one received audio stream, found by its user tag. Decoded PCM goes to the shared
 * mixer under the same tag. Only PCM is decoded in Java; the other codecs belong to the native
 * codec library, which this build lacks.
 */
class AudioDecodeManager {
    private static final String TAG = "AudioDecodeManager";
    private Object mUserTag;
    private volatile boolean mRunning = false;

    protected void setUserTag(Object tag) {
        mUserTag = tag;
    }

    protected Object getUserTag() {
        return mUserTag;
    }

    protected void start(int sampleRate, int mediaCodeType, int pcmSize) {
        if (mediaCodeType != MediaCodecUtils.TUTK_AUDIO_PCM) {
            MediaLogUtils.e(TAG, " start error ! unsupported codec " + mediaCodeType + " tag " + mUserTag);
            return;
        }
        MediaLogUtils.i(TAG, " start tag " + mUserTag + " sampleRate " + sampleRate + " pcmSize " + pcmSize);
        mRunning = true;
    }

    protected void stop() {
        mRunning = false;
    }

    /**
     * Data that arrives while stopped is dropped. The bytes are copied, so the caller may reuse
     * its buffer.
     */
    protected void onAudioData(byte[] data, int size, long timeStamp) {
        if (!mRunning || data == null || size <= 0) {
            return;
        }
        AudioDataInfo info = new AudioDataInfo();
        info.size = Math.min(size, data.length);
        info.mDataBytes = new byte[info.size];
        System.arraycopy(data, 0, info.mDataBytes, 0, info.size);
        info.timeStamp = timeStamp;
        ((TUTKMedia) TUTKMedia.TK_getInstance()).TK_decode_onMixAndPlayAudio(mUserTag, info);
    }
}
