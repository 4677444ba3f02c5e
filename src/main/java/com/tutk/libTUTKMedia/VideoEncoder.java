/*
 * Encodes raw video frames with an Android MediaCodec encoder on a worker thread and hands each
 * encoded frame to every listener registered with TUTKMedia. start stores the settings, configures
 * and starts the codec, then launches EncodeThread. queueFrame appends frames to a list shared
 * with that thread, and the thread takes them in FIFO order. For each frame the thread feeds at
 * most one input buffer, then drains whatever output is ready, holding codec-config output so it
 * can be put in front of key frames. stop ends and joins the thread before releasing the codec, so
 * no codec call can race the release.
 */
package com.tutk.libTUTKMedia;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.tutk.libTUTKMedia.obj.VideoDataInfo;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

class VideoEncoder {
    private EncodeThread encodeThread;
    /**
     * FIFO shared by the caller and EncodeThread: queueFrame appends at the end and the thread
     * removes index 0, both inside a block synchronized on this list.
     */
    private volatile ArrayList<VideoDataInfo> frameQueue = new ArrayList<>();
    private MediaCodec codec;
    private String mimeType;
    /**
     * width and height are kept exactly as passed and reported with every encoded frame, even when
     * the codec format swaps them for rotation.
     */
    private int height, bitrate, frameRate, width;

    protected void start(String mimeType, int width, int height, int frameRate, int bitrate, int rotationDegress, int iframeInterval) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;

        MediaFormat format;
        // For 90 or 270 degrees the format swaps the dimensions, so 1280x720 with rotation 90
        // configures a 720x1280 encoder; any other value, 180 included, keeps the given order.
        if (rotationDegress != 90 && rotationDegress != 270) {
            format = MediaFormat.createVideoFormat(this.mimeType, this.width, this.height);
        } else format = MediaFormat.createVideoFormat(this.mimeType, this.height, this.width);

        // If no encoder supports the MIME type this is null, and the getName call in the try below
        // throws a NullPointerException that is caught and reported as unsupported.
        MediaCodecInfo mediaCodecInfo = findEncoder(this.mimeType);
        // From Lollipop the flexible YUV420 format is requested; older versions use the first
        // format that the encoder lists and isSupportedColorFormat accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        } else
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, selectColorFormat(mediaCodecInfo, this.mimeType));
        format.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);

        try {
            codec = MediaCodec.createByCodecName(mediaCodecInfo.getName());
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (NullPointerException | IOException | IllegalStateException | IllegalArgumentException e) {
            MediaLogUtils.e("MediaVideoEncode", "Init Exception " + e.getMessage());
            for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++)
                TUTKMedia.TK_getListeners().get(i).onVideoEncodeUnSupport();
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            return;
        }

        encodeThread = new EncodeThread();
        encodeThread.start();
    }

    /**
     * Returns the first encoder in MediaCodecList order whose supported types match the MIME type,
     * ignoring case, or null if none does.
     */
    private MediaCodecInfo findEncoder(String mimeType) {//find by mime type
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo codeInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codeInfo.isEncoder())
                continue;
            String[] type = codeInfo.getSupportedTypes();
            for (int j = 0; j < type.length; j++) {
                if (type[j].equalsIgnoreCase(mimeType)) {
                    return codeInfo;
                }
            }
        }
        return null;
    }

    /**
     * Walks the encoder's color formats in the order it lists them and returns the first one
     * accepted; 0 when none is.
     */
    private int selectColorFormat(MediaCodecInfo mediaCodecInfo, String mimeType) {

        int result = 0;
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];
            if (isSupportedColorFormat(colorFormat)) {
                result = colorFormat;
                break;
            }
        }
        return result;
    }

    private boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: //I420
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar: //YV12
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: //NV12
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar: //NV21
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar: //NV21
                return true;
        }
        return false;
    }

    /**
     * The thread is stopped and joined first so it cannot touch the codec after release;
     * exceptions from codec stop or release are logged, not thrown.
     */
    protected void stop() {
        if (encodeThread != null) {
            encodeThread.stopRunning();
            try {
                encodeThread.join();
            } catch (InterruptedException e) {
                MediaLogUtils.e("MediaVideoEncode", e.toString());
            }
            encodeThread = null;
        }

        try {
            if (codec != null) {
                codec.stop();
                codec.release();
            }
        } catch (Exception e) {
            MediaLogUtils.e("MediaVideoEncode", e.toString());
        }
        synchronized (frameQueue) {
            // Frames still waiting are discarded rather than encoded.
            frameQueue.clear();
        }
    }

    private class EncodeThread extends Thread {
        /**
         * After 5 misses in a row, each being a frame queued to the codec with no output ready,
         * listeners are told the encoding is unsupported and the count starts over.
         */
        private final int maxNoOutputRetries = 5;
        private int noOutputCount = 0;
        private volatile boolean isRunning = true;

        private EncodeThread() {
        }

        public void stopRunning() {
            isRunning = false;
        }

        public boolean isRunning() {
            return isRunning;
        }

        @Override
        public synchronized void run() {
            super.run();
            MediaLogUtils.i("MediaVideoEncode", "===startThread===");
            byte[] outData;
            byte[] configBytes = null;
            MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
            // index counts only frames actually queued to the codec and sets their presentation
            // timestamps.
            long calculateTS = System.currentTimeMillis(), index = 0;

            while (isRunning) {
                // With nothing queued the thread polls every 10 ms instead of waiting on the list.
                if (frameQueue.isEmpty()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        MediaLogUtils.e("MediaVideoEncode", e.toString());
                    }
                    continue;
                }

                VideoDataInfo dataInfo;
                synchronized (frameQueue) {
                    dataInfo = frameQueue.remove(0);
                }
                // Null or empty frames are skipped without touching the codec.
                if (dataInfo == null || dataInfo.mDataBytes == null || dataInfo.mDataBytes.length == 0) {
                    continue;
                }

                //put data to codec
                int inputIndex = -1;
                try {
                    // A timeout of 0 means no waiting; if no input buffer is free, the frame
                    // already removed from the queue is not encoded.
                    inputIndex = codec.dequeueInputBuffer(0);
                } catch (IllegalStateException e) {
                    MediaLogUtils.e("MediaVideoEncode", "dequeueInputBuffer " + e.toString());
                }
                if (inputIndex >= 0) {
                    ByteBuffer inputbuffers = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inputbuffers = codec.getInputBuffer(inputIndex);
                    } else inputbuffers = codec.getInputBuffers()[inputIndex];
                    ((Buffer) inputbuffers).clear();
                    inputbuffers.put(dataInfo.mDataBytes);//add video data

                    // Timestamps follow queued frames, not wall time, so a dropped frame leaves no
                    // gap.
                    long timestamp = computePresentationTimeUs(index);
                    codec.queueInputBuffer(inputIndex, 0, dataInfo.mDataBytes.length, timestamp, 0);
                    index++;
                }

                int outputIndex = -1;
                try {
                    // One non-blocking output check per frame taken, even when no input buffer was
                    // free. A dequeue that throws leaves -1 and, after queued input, counts as a miss.
                    outputIndex = codec.dequeueOutputBuffer(mBufferInfo, 0);
                } catch (IllegalStateException e) {
                    MediaLogUtils.e("MediaVideoEncode", "dequeueOutputBuffer " + e.toString());
                }

                if (outputIndex < 0) {
                    // Only rounds that queued input count as misses; any output at all resets the
                    // count below.
                    if (inputIndex >= 0) noOutputCount++;
                    if (noOutputCount >= maxNoOutputRetries) {
                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++)
                            TUTKMedia.TK_getListeners().get(i).onVideoEncodeUnSupport();
                        noOutputCount = 0;
                    }
                    // Without output there is nothing to drain, so the loop goes on to the next
                    // frame.
                    continue;
                } else noOutputCount = 0;

                // Drains every output buffer that is ready right now, not just one per frame.
                while (outputIndex >= 0) {
                    ByteBuffer outputBuffer = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outputBuffer = codec.getOutputBuffer(outputIndex);
                    } else outputBuffer = codec.getOutputBuffers()[outputIndex];
                    // Copies exactly mBufferInfo.size bytes from the buffer's current position.
                    outData = new byte[mBufferInfo.size];
                    if (outputBuffer != null) outputBuffer.get(outData);

                    // Flags are compared with ==, so only a buffer flagged as config and nothing
                    // else is held; a key frame matches alone or with the partial flag, and any
                    // other combination goes out as a non-key frame.
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        configBytes = outData;
                    } else if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME || mBufferInfo.flags == (MediaCodec.BUFFER_FLAG_KEY_FRAME | MediaCodec.BUFFER_FLAG_PARTIAL_FRAME)) {
                        // key frames are sent with the codec config prepended
                        if (configBytes != null) {
                            // For example, 30 config bytes and a 5000-byte key frame give one
                            // 5030-byte array with the config first; key frames that come before
                            // any config output are not delivered.
                            byte[] keyFrame = new byte[mBufferInfo.size + configBytes.length];
                            System.arraycopy(configBytes, 0, keyFrame, 0, configBytes.length);
                            System.arraycopy(outData, 0, keyFrame, configBytes.length, outData.length);
                            for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++)
                                TUTKMedia.TK_getListeners().get(i).onVideoEncodeCallback(keyFrame, width, height, true, System.currentTimeMillis());
                        }
                    } else {
                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++)
                            TUTKMedia.TK_getListeners().get(i).onVideoEncodeCallback(outData, width, height, false, System.currentTimeMillis());
                    }

                    // Returns the buffer to the codec without rendering; the codec cannot reuse it
                    // until this call.
                    codec.releaseOutputBuffer(outputIndex, false);
                    try {
                        outputIndex = codec.dequeueOutputBuffer(mBufferInfo, 0);
                    } catch (IllegalStateException e) {
                        MediaLogUtils.e("MediaVideoEncode", "dequeueOutputBuffer " + e.toString());
                    }
                }
            }
            MediaLogUtils.i("MediaVideoEncode", "===stopThread===");
        }
    }

    /**
     * Microseconds as a fixed 132 plus frameIndex spaced at 1/frameRate seconds; at 30 fps frame 3
     * gives 132 + 3000000 / 30 = 100132, and multiplying before dividing in long arithmetic avoids
     * truncating each step. frameRate must not be 0.
     */
    private long computePresentationTimeUs(long frameIndex) {
        return 132 + frameIndex * 1000000 / frameRate;
    }

    /**
     * Frames are accepted only while the thread is running and only if non-empty; the array is
     * stored by reference, so the caller must not reuse it until it has been encoded.
     */
    protected void queueFrame(byte[] yuvBytes, int width, int height) {
        if (encodeThread != null && encodeThread.isRunning() && yuvBytes.length > 0) {
            VideoDataInfo dataInfo = new VideoDataInfo();
            dataInfo.mDataBytes = yuvBytes;
            synchronized (frameQueue) {
                frameQueue.add(dataInfo);
            }
        }
    }
}
