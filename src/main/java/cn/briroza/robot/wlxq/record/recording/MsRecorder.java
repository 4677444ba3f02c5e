/*
 * Builds WAV recorders. Each recorder captures on its own thread: it writes a blank 44-byte
 * header, then lets the PullTransport copy samples from an AudioRecord into the file.
 * stopRecording stops the transport, waits for the thread, fills in the header from the file's
 * final length and then rethrows any capture error.
 */
package cn.briroza.robot.wlxq.record.recording;

import android.media.AudioRecord;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 录音器工厂.
 */
public class MsRecorder {

    /**
     * 录成 WAV 文件: 先留出 44 字节的文件头, 录完后按实际长度写入 RIFF/WAVE 头.
     */
    public static Recorder wav(File file, AudioRecordConfig config, PullTransport pullTransport) {
        return new WavRecorder(file, config, pullTransport);
    }

    private static class WavRecorder implements Recorder {
        private static final int HEADER_SIZE = 44;
        private final File mFile;
        private final AudioRecordConfig mConfig;
        private final PullTransport mPullTransport;
        private Thread mThread;
        /**
         * Set on the recording thread and read by stopRecording; volatile makes the value visible
         * across the two threads.
         */
        private volatile Exception mError;

        WavRecorder(File file, AudioRecordConfig config, PullTransport pullTransport) {
            mFile = file;
            mConfig = config;
            mPullTransport = pullTransport;
        }

        @Override
        public void startRecording() {
            // Clears an error from an earlier run so it is not reported again.
            mError = null;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    record();
                }
            }, "MsRecorder");
            mThread.start();
        }

        private void record() {
            int bufferSize = AudioRecord.getMinBufferSize(mConfig.sampleRate(), mConfig.channelConfig(), mConfig.audioEncoding());
            // getMinBufferSize returns a negative error code for unsupported settings. The
            // fallback is 100 ms of 16-bit samples, for example 16000 / 10 * 2 * 1 = 3200 bytes
            // for mono.
            if (bufferSize <= 0) {
                bufferSize = mConfig.sampleRate() / 10 * 2 * mConfig.channels();
            }
            AudioRecord audioRecord = null;
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(mFile));
                // These zero bytes reserve room for the header, which writeWavHeader later
                // overwrites in place.
                out.write(new byte[HEADER_SIZE]);
                audioRecord = new AudioRecord(mConfig.audioSource(), mConfig.sampleRate(),
                        mConfig.channelConfig(), mConfig.audioEncoding(), bufferSize);
                // Blocks until the transport stops or fails; everything it writes follows the
                // blank header.
                mPullTransport.start(audioRecord, bufferSize, out);
            } catch (Exception e) {
                e.printStackTrace();
                mError = e;
            } finally {
                if (audioRecord != null) {
                    try {
                        // stop can throw if recording never started, for example when the
                        // transport failed first; release still runs.
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    audioRecord.release();
                }
                if (out != null) {
                    try {
                        // Closing flushes the buffered stream, so the file reaches its full length
                        // before the header reads it.
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public void stopRecording() throws IOException {
            // Order matters: stopping the transport lets the thread leave its loop, and join makes
            // sure the stream is closed before the header reads the length.
            mPullTransport.stop();
            if (mThread != null) {
                try {
                    mThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of swallowing it.
                    Thread.currentThread().interrupt();
                }
                mThread = null;
            }
            // The header is written even when capture failed, and only then is the error thrown.
            writeWavHeader();
            if (mError != null) {
                throw new IOException(mError);
            }
        }

        private void writeWavHeader() throws IOException {
            RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
            try {
                // Everything after the 44 header bytes is sample data, and a file shorter than the
                // header gives 0. For one second at 16 kHz mono that is 32000 bytes, so the RIFF
                // size is 32036.
                long dataLength = Math.max(0, raf.length() - HEADER_SIZE);
                int channels = mConfig.channels();
                int sampleRate = mConfig.sampleRate();
                int byteRate = sampleRate * channels * 2;
                raf.seek(0);
                raf.writeBytes("RIFF");
                // RandomAccessFile writes big-endian, so each value is byte-reversed to get the
                // little-endian order that WAV uses.
                raf.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
                raf.writeBytes("WAVE");
                raf.writeBytes("fmt ");
                raf.writeInt(Integer.reverseBytes(16));
                // Format 1 is uncompressed PCM; the block align is channels * 2 bytes and the bits
                // per sample are 16, matching the fixed 16-bit encoding.
                raf.writeShort(Short.reverseBytes((short) 1));
                raf.writeShort(Short.reverseBytes((short) channels));
                raf.writeInt(Integer.reverseBytes(sampleRate));
                raf.writeInt(Integer.reverseBytes(byteRate));
                raf.writeShort(Short.reverseBytes((short) (channels * 2)));
                raf.writeShort(Short.reverseBytes((short) 16));
                raf.writeBytes("data");
                raf.writeInt(Integer.reverseBytes((int) dataLength));
            } finally {
                raf.close();
            }
        }
    }
}
