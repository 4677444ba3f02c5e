package com.tutk.libTUTKMedia;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tutk.libTUTKMedia.utils.MediaCodecUtils;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

/**
 * Microphone capture for TK_audio_startCapture. A thread reads frames of the codec's input size
 * and hands each encoded frame to the media listeners (onAudioEncodeCallback). Only PCM is
 * encoded in Java; the other codecs belong to the native codec library, which this build lacks.
 */
class AudioEncodeManager {
    private static final String TAG = "AudioEncodeManager";
    private RecordThread mRecordThread;
    private volatile int mRecordSessionId = -1;

    /**
     * @param soundMode MediaCodecUtils.TUTK_AUDIO_CHANNEL_MONO or TUTK_AUDIO_CHANNEL_STERO
     * @param bit       MediaCodecUtils.TUTK_AUDIO_BIT_8 or TUTK_AUDIO_BIT_16; -1 means 16
     */
    protected void start(int sampleRate, int mediaCodeType, int soundMode, int bit) {
        int frameSize = MediaCodecUtils.getEncodeAudioInputBufferSize(mediaCodeType, sampleRate);
        if (mediaCodeType != MediaCodecUtils.TUTK_AUDIO_PCM || frameSize <= 0) {
            MediaLogUtils.e(TAG, " start error ! unsupported codec " + mediaCodeType);
            return;
        }
        if (mRecordThread == null) {
            mRecordThread = new RecordThread(sampleRate,
                    soundMode == MediaCodecUtils.TUTK_AUDIO_CHANNEL_STERO ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO,
                    bit == MediaCodecUtils.TUTK_AUDIO_BIT_8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT,
                    frameSize);
            mRecordThread.start();
        }
    }

    protected void stop() {
        if (mRecordThread != null) {
            mRecordThread.requestStop();
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
            mRecordThread = null;
        }
    }

    /**
     * The audio session of the running AudioRecord, or -1; the mixer plays in the same session so
     * the platform echo canceller can pair them.
     */
    protected int getRecordSessionId() {
        return mRecordSessionId;
    }

    private class RecordThread extends Thread {
        private final int sampleRate, channel, encoding, frameSize;
        private volatile boolean running = true;

        RecordThread(int sampleRate, int channel, int encoding, int frameSize) {
            this.sampleRate = sampleRate;
            this.channel = channel;
            this.encoding = encoding;
            this.frameSize = frameSize;
        }

        void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            MediaLogUtils.i(TAG, "===start RecordThread=== sampleRate " + sampleRate + " frameSize " + frameSize);
            AudioRecord record = null;
            // Only one AudioRecord at a time in the whole media layer.
            synchronized (TUTKMedia.M_AUDIO_RECORD) {
                int minSize = AudioRecord.getMinBufferSize(sampleRate, channel, encoding);
                try {
                    record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channel, encoding, Math.max(minSize, frameSize * 4));
                    record.startRecording();
                } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
                    MediaLogUtils.e(TAG, "Init Exception " + e.toString());
                    if (record != null) {
                        record.release();
                    }
                    return;
                }
                mRecordSessionId = record.getAudioSessionId();
            }

            byte[] frame = new byte[frameSize];
            while (running) {
                int read = 0;
                while (running && read < frameSize) {
                    int n = record.read(frame, read, frameSize - read);
                    if (n < 0) {
                        MediaLogUtils.e(TAG, " read error " + n);
                        running = false;
                        break;
                    }
                    read += n;
                }
                if (read < frameSize) {
                    break;
                }
                // PCM: the encoded frame is the captured frame.
                byte[] out = frame.clone();
                long timeStamp = System.currentTimeMillis();
                for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                    TUTKMedia.TK_getListeners().get(i).onAudioEncodeCallback(out, out.length, timeStamp);
                }
            }

            synchronized (TUTKMedia.M_AUDIO_RECORD) {
                try {
                    record.stop();
                } catch (IllegalStateException e) {
                    MediaLogUtils.e(TAG, e.toString());
                }
                record.release();
                mRecordSessionId = -1;
            }
            MediaLogUtils.i(TAG, "===stop RecordThread===");
        }
    }
}
