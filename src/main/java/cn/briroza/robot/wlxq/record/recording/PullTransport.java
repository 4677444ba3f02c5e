/*
 * Moves samples from an AudioRecord into a stream. Default starts the recorder and reads into
 * reused buffers in a loop. It shows each chunk to an optional listener and writes it as
 * little-endian bytes until stop clears its flag.
 */
package cn.briroza.robot.wlxq.record.recording;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 从 AudioRecord 不断读取样本写入输出流, 直到 stop.
 */
public interface PullTransport {

    void start(AudioRecord audioRecord, int bufferSize, OutputStream outputStream) throws IOException;

    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    /**
     * 每读到一段样本先交给监听者, 再以小端字节序写入输出流.
     */
    class Default implements PullTransport {
        private final OnAudioChunkPulledListener mListener;
        /**
         * 一个 Default 只用于一次录音: stop 之后 start 立即返回.
         */
        private volatile boolean mPull = true;

        public Default(OnAudioChunkPulledListener listener) {
            mListener = listener;
        }

        @Override
        public void start(AudioRecord audioRecord, int bufferSize, OutputStream outputStream) throws IOException {
            // bufferSize is in bytes, so at two bytes a sample a 3200-byte buffer gives 1600
            // samples per read.
            short[] samples = new short[bufferSize / 2];
            byte[] bytes = new byte[samples.length * 2];
            audioRecord.startRecording();
            while (mPull) {
                int read = audioRecord.read(samples, 0, samples.length);
                // A negative result is an error code and ends the recording with an IOException,
                // so only a zero read reaches the wait below.
                if (read < 0) {
                    throw new IOException("AudioRecord.read error: " + read);
                }
                if (read <= 0) {
                    // 设备暂时没有数据, 稍等再读.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                if (mListener != null) {
                    // The chunk wraps the shared samples array, which the next read overwrites, so
                    // a listener must finish with it before returning.
                    mListener.onAudioChunkPulled(new AudioChunk(samples, read));
                }
                for (int i = 0; i < read; i++) {
                    // Low byte first: sample 0x1234 becomes 0x34 then 0x12, and -2 (0xFFFE)
                    // becomes 0xFE then 0xFF.
                    bytes[i * 2] = (byte) (samples[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xff);
                }
                outputStream.write(bytes, 0, read * 2);
            }
        }

        @Override
        public void stop() {
            // Takes effect once the current read returns; volatile lets the loop on the recording
            // thread see the change.
            mPull = false;
        }
    }
}
