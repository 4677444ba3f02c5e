/*
 * Recording settings: a sample rate and channel mask fixed at construction, with the source set to
 * the microphone and the samples to 16-bit PCM.
 */
package cn.briroza.robot.wlxq.record.recording;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * 录音参数. 样本固定为 16 位 PCM.
 */
public class AudioRecordConfig {
    private final int mSampleRate;
    private final int mChannelConfig;

    public AudioRecordConfig(int sampleRate, int channelConfig) {
        mSampleRate = sampleRate;
        mChannelConfig = channelConfig;
    }

    public int audioSource() {
        return MediaRecorder.AudioSource.MIC;
    }

    public int sampleRate() {
        return mSampleRate;
    }

    public int channelConfig() {
        return mChannelConfig;
    }

    public int audioEncoding() {
        return AudioFormat.ENCODING_PCM_16BIT;
    }

    public int channels() {
        // Only CHANNEL_IN_STEREO counts as two; any other mask counts as one, and both the WAV
        // header and the fallback buffer size use this count.
        return mChannelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    /**
     * 声音复刻要求的格式: 16kHz 单声道.
     */
    public static class Default extends AudioRecordConfig {
        public Default() {
            // At 16000 samples a second, one channel and 2 bytes a sample, one second of audio is
            // 32000 bytes.
            super(16000, AudioFormat.CHANNEL_IN_MONO);
        }
    }
}
