package com.tutk.libTUTKMedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.ffmpeg.FFmpeg;
import com.tutk.libTUTKMedia.inner.OnDebugListener;
import com.tutk.libTUTKMedia.inner.OnMediaListener;
import com.tutk.libTUTKMedia.inner.OnPreviewTextureListener;
import com.tutk.libTUTKMedia.obj.VideoDataInfo;
import com.tutk.libTUTKMedia.utils.MediaCodecUtils;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;
import com.tutk.liblocalrecorder.LocalRecording;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CameraDecodePreview extends TextureView {
    private static final String TAG = "CameraDecodePreview";
    /**
     * Used twice: as the frame rate in the MediaCodec format, and as the queue cap in
     * onReceiveVideoData, where a 31st pending frame empties the whole list.
     */
    private static final int FRAME_RATE = 30;
    /**
     * VIDEO_WIDTH and VIDEO_HEIGHT are only the size the hardware decoder is configured with; the
     * real picture size is read later from INFO_OUTPUT_FORMAT_CHANGED.
     */
    private static final int VIDEO_WIDTH = 1080;
    private static final int VIDEO_HEIGHT = 720;
    //VideoFrame
    private volatile ArrayList<VideoDataInfo> mFrmList = new ArrayList<>();
    private OnPreviewTextureListener mPreviewTextureListener;
    //DecodeThread
    private HardwareDecodeThread mHardwareDecodeThread;
    private SoftDecodeThread mSofDecodeThread;
    private RecordThread mRecodeThread;
    /**
     * MIME type from the last startDecodeVideo that ran with a live surface; reused by
     * restartDecode, the recorder's codec id and the maximum-size lookup.
     */
    private String mDecodeType;

    /**
     * Only 0 and 1 are handled by scaleView, so the default -1 leaves the view scale untouched.
     */
    private int mScaleType = -1;
    /**
     * Starts true, so startDecodeVideo does nothing until onSurfaceTextureAvailable has run.
     */
    private boolean mIsSurfaceDestroyed = true;
    private boolean mIsSoftDecode = false;
    /**
     * The decoded picture size stays 0 until a decode thread reports it; snapshots, scaling and
     * recording all read it.
     */
    private int resolutionWidth;
    private int resolutionHeight;
    /**
     * Counts frames accepted while a decode thread runs; it goes to the debug listeners and is
     * reset to 0 when a decode thread's loop ends.
     */
    private int mReceivedCount = 0;
    private int mTextureViewWidth;
    private int mTextureViewHeight;
    private SurfaceTextureListener mTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureAvailable--- width = " + width + " height = " + height);
            // The flag is cleared before the listeners are notified, so a listener that calls
            // startDecodeVideo from this callback is not ignored.
            mIsSurfaceDestroyed = false;
            mTextureViewWidth = width;
            mTextureViewHeight = height;
            for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                TUTKMedia.TK_getListeners().get(i).onVideoDecodePreviewInit(CameraDecodePreview.this);
            }
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureAvailable(CameraDecodePreview.this, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureSizeChanged--- width = " + width + " height = " + height);
            mTextureViewWidth = width;
            mTextureViewHeight = height;
            // The scale factors depend on the view size as well as the video size, so they are
            // recomputed on every resize.
            scaleView();
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureSizeChanged(CameraDecodePreview.this, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureDestroyed---");
            mIsSurfaceDestroyed = true;
            // Both decode threads render through a Surface built from this texture, so they are
            // stopped here before the texture goes away. When no external listener is set, false
            // is returned, which by the TextureView contract leaves releasing the texture to the
            // caller.
            stopDecodeVideo();
            return mPreviewTextureListener != null && mPreviewTextureListener.onSurfaceTextureDestroyed(CameraDecodePreview.this);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureUpdated(CameraDecodePreview.this);
            }
        }
    };


    public CameraDecodePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(mTextureListener);
    }

    public void setOnPreviewTextureListener(OnPreviewTextureListener listener) {
        mPreviewTextureListener = listener;
    }

    /**
     * Ignored while the surface is unavailable, and in that case the type and mode are not stored
     * either. Each mode starts at most one thread, so a repeated call in the same mode changes
     * nothing.
     */
    protected synchronized void startDecodeVideo(String MimeType, boolean isSoftDecode) {
        if (!mIsSurfaceDestroyed) {
            mDecodeType = MimeType;
            mIsSoftDecode = isSoftDecode;

            if (mIsSoftDecode) {
                if (mSofDecodeThread == null) {
                    mSofDecodeThread = new SoftDecodeThread();
                    mSofDecodeThread.start();
                }
            } else {
                if (mHardwareDecodeThread == null) {
                    mHardwareDecodeThread = new HardwareDecodeThread();
                    mHardwareDecodeThread.start();
                }
            }
        }
    }

    /**
     * Recording is stopped first. The software thread is joined with no time limit, while the
     * hardware thread is waited on for at most 500 ms before the reference is dropped.
     */
    protected void stopDecodeVideo() {
        stopRecord();
        if (mSofDecodeThread != null) {
            mSofDecodeThread.requestStop();
            try {
                mSofDecodeThread.join();
                // The interrupt cuts short any Thread.sleep the thread is still in; running is
                // already false, so its loop ends on the next check.
                mSofDecodeThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
            mSofDecodeThread = null;
        }

        if (mHardwareDecodeThread != null) {
            mHardwareDecodeThread.requestStop();
            try {
                mHardwareDecodeThread.join(500);
                mHardwareDecodeThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
            mHardwareDecodeThread = null;
        }
        // Emptying the queue keeps the next decode thread from starting on frames left over from
        // this session.
        synchronized (mFrmList) {
            mFrmList.clear();
        }
    }

    /**
     * Restarts with the last stored MIME type and mode; if the surface has been destroyed since,
     * only the stop part has any effect.
     */
    protected void restartDecode() {
        stopDecodeVideo();
        startDecodeVideo(mDecodeType, mIsSoftDecode);
    }

    protected synchronized void onReceiveVideoData(byte[] frm, long timestamp, int number, boolean isIFrame) {
        HardwareDecodeThread hardwareThread = mHardwareDecodeThread;
        SoftDecodeThread softThread = mSofDecodeThread;
        if ((hardwareThread != null && hardwareThread.isRunning()) || (softThread != null && softThread.isRunning())) {
            mReceivedCount++;
            VideoDataInfo frameInfo = new VideoDataInfo();
            frameInfo.mDataBytes = frm;
            frameInfo.timeStamp = timestamp;
            frameInfo.number = number;
            frameInfo.isIFrame = isIFrame;
            synchronized (mFrmList) {
                mFrmList.add(frameInfo);
                if (mFrmList.size() > FRAME_RATE) {
                    MediaLogUtils.w(TAG, "VideoList.clear mTag " + getTag() + " mVideoList size " + mFrmList.size());
                    mFrmList.clear();
                }
            }
        }
    }

    /**
     * Only one RecordThread exists at a time. Its setup reads resolutionWidth and resolutionHeight
     * when it runs, so starting before the decoder has reported a size passes 0x0 to the recorder.
     * The frames themselves are written by the decode thread while isRecording() is true.
     */
    protected void startRecord(String path, boolean skip) {
        if (mRecodeThread == null) {
            mRecodeThread = new RecordThread(path, skip);
            mRecodeThread.start();
        }
    }

    /**
     * stopRecording runs on the caller's thread, not on RecordThread. Dropping the reference lets
     * a later startRecord create a new thread.
     */
    protected void stopRecord() {
        if (mRecodeThread != null) {
            mRecodeThread.stopRecording2();
        }
        mRecodeThread = null;
    }

    protected void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    /**
     * With a null path nothing is saved and no listener is called; otherwise every listener gets
     * the view tag and whether the JPEG was written.
     */
    protected void snapShot(String mSnapshotPath) {
        if (mSnapshotPath == null){
            return;
        }
        boolean result = saveImage(mSnapshotPath);
        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
            TUTKMedia.TK_getListeners().get(i).onVideoDecodeSnapshot(this.getTag(), result);
        }
    }

    private boolean saveImage(String path) {
        boolean isSuccess = false;
        long lStartTime = System.currentTimeMillis();
        // Fails before any bitmap is allocated when the decoder has not reported a size yet.
        if (resolutionWidth == 0 || resolutionHeight == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(resolutionWidth, resolutionHeight, Bitmap.Config.RGB_565);
        // TextureView.getBitmap(Bitmap) copies the current texture content into the given bitmap,
        // scaled to that bitmap's size.
        bitmap = getBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (resolutionWidth != 0 && resolutionHeight != 0) {
            // The bitmap was created at the decoded size, so these factors come out as 1 unless
            // getBitmap returned a different size.
            float scaleWidth = ((float) resolutionWidth) / width;
            float scaleHeight = ((float) resolutionHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            final File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                float iOri = 100;
                float iNow = 100;
                // Quality drops in steps of 5 until the byte count times the quality fraction is
                // at most 1.2 million, with 10 as the floor. Example: a 1920x1080 RGB_565 bitmap
                // uses 2 bytes per pixel, giving 4,147,200 bytes. At 30 that is 1,244,160, still
                // too large; at 25 it is 1,036,800, so JPEG quality 25 is used.
                while (bmp.getByteCount() * (iNow / 100) > 1.2f * 1000000 && iNow != 10) {
                    iNow = iNow - 5;
                }
                iOri = iNow;
                // The file is always written as JPEG, whatever extension the path has.
                bmp.compress(Bitmap.CompressFormat.JPEG, (int) iOri, out);
                out.flush();
                out.close();
                MediaLogUtils.i(TAG, "saveImage: path = " + path + " spent = " + (System.currentTimeMillis() - lStartTime) + " quality = " + iOri);
                isSuccess = true;
            } catch (IOException e) {
                MediaLogUtils.e(TAG, e.toString());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        MediaLogUtils.e(TAG, e.toString());
                    }
                }
                // Both bitmaps are recycled in the finally block, whether or not the write
                // succeeded.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } else {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return isSuccess;
    }

    private synchronized void scaleView() {
        // Worked example: a 1080x1080 view showing 1920x1080 video gives scaleW 0.5625 and scaleH
        // 1.0. That makes scaleWX 1.778 and scaleHY 0.5625. Both factors are computed here, before
        // posting, from the sizes at call time. If the view or decoded size is still 0, nothing is
        // changed.
        if (mTextureViewWidth == 0 || mTextureViewHeight == 0 || resolutionWidth == 0 || resolutionHeight == 0) {
            return;
        }
        float scaleW = ((float) mTextureViewWidth) / resolutionWidth;
        float scaleH = ((float) mTextureViewHeight) / resolutionHeight;
        final float scaleWX = scaleH / scaleW;
        final float scaleHY = scaleW / scaleH;
        // Decode threads call scaleView, and view properties are changed on the UI thread, so the
        // actual setScaleX and setScaleY calls are posted to run there.
        post(new Runnable() {
            @Override
            public void run() {
                boolean isChangeX = false;
                boolean isChangeY = false;
                // mScaleType is read when the runnable runs, so a setScaleType call made before
                // then still takes effect. With the existing example, type 0 sets scaleY to
                // 0.5625, which draws the height as 607.5 px: the whole 16:9 frame fits inside the
                // 1080 view. Type 1 sets scaleX to 1.778, which draws the width as 1920 px: the
                // frame covers the view and the overflow falls outside it.
                switch (mScaleType) {
                    case 0:
                        if (scaleWX > 1) {
                            isChangeX = false;
                            isChangeY = true;
                        } else {
                            isChangeX = true;
                            isChangeY = false;
                        }
                        break;
                    case 1:
                        if (scaleWX > 1) {
                            isChangeX = true;
                            isChangeY = false;
                        } else {
                            isChangeX = false;
                            isChangeY = true;
                        }
                        break;
                }

                if (isChangeX) {
                    MediaLogUtils.i(TAG, "setScaleX " + scaleWX + " mScaleType = " + mScaleType);
                    CameraDecodePreview.this.setScaleX(scaleWX);
                    CameraDecodePreview.this.setScaleY(1);
                }

                if (isChangeY) {
                    MediaLogUtils.i(TAG, "setScaleY " + scaleHY + " mScaleType = " + mScaleType);
                    CameraDecodePreview.this.setScaleX(1);
                    CameraDecodePreview.this.setScaleY(scaleHY);
                }
            }
        });
    }

    private void sync(long timeStamp, long lDiff) {
        long audioDecodeTimestamp = ((TUTKMedia) TUTKMedia.TK_getInstance()).TK_decode_getAudioDecodeTimestamp(this.getTag());
        long delay;
        if (lDiff > 800) {
            delay = 0;
        } else {
            if (audioDecodeTimestamp == 0) {
                delay = 33;
            } else {
                delay = (timeStamp - audioDecodeTimestamp);
                if (delay > 0) {
                    if (delay > 100) {
                        delay = delay * 3 / 2;
                    } else if (delay <= 50) {
                        delay = delay * 2 / 3;
                    }
                } else {
                    if (delay < -200) {
                        delay = 0;
                    } else if (delay < -100) {
                        delay = -delay * 2 / 3;
                    } else if (delay < -50) {
                        delay = -delay;
                    } else {
                        delay = 0;
                    }
                }
            }
        }
        SystemClock.sleep(delay);
    }

    private class HardwareDecodeThread extends Thread {
        /**
         * Volatile because other threads set and read it. It starts true, so isRunning() is true
         * as soon as the thread object exists and onReceiveVideoData can queue frames right after
         * start().
         */
        private volatile boolean running = true;

        public void requestStop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        synchronized public void run() {
            MediaLogUtils.i(TAG, "===start Hardware DecodeThread===");
            MediaCodec mediaCodec = null;
            // Built from the texture current at thread start; startDecodeVideo only starts this
            // thread while the surface is available.
            Surface surface = new Surface(getSurfaceTexture());
            try {
                mediaCodec = MediaCodec.createDecoderByType(mDecodeType);
                MediaFormat mediaFormat = MediaFormat.createVideoFormat(mDecodeType, VIDEO_WIDTH, VIDEO_HEIGHT);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
                mediaCodec.configure(mediaFormat, surface, null, 0);
                mediaCodec.start();
            } catch (IOException | IllegalStateException | IllegalArgumentException ex) {
                MediaLogUtils.e(TAG, "Init Exception " + ex.getMessage());
                for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                    TUTKMedia.TK_getListeners().get(i).onVideoDecodeUnSupport(CameraDecodePreview.this);
                }
                if (surface != null) {
                    surface.release();
                }

                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                }
                return;
            }

            int dequeueInputBuffer = -1;
            int dequeueOutputBuffer = -1;
            MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
            // Base time for the presentation-time wait below. Input is queued with presentation
            // time 0, so output carrying that time ends the wait at once.
            long startMS = System.currentTimeMillis();

            int iDroCount = 0;
            int iDecodeCount = 0;
            int failureCount = 0;
            int dequeueOutputFormatTimeoutCount = 0;

            long lastNotify = 0;
            long lDiff = 0;
            boolean isChecking = true;
            VideoDataInfo frame = null;
            int iLastNumber = 0;
            while (running) {
                long currMS = System.currentTimeMillis();
                // Stats go out about once per second. The per-second counters are reset inside the
                // listener loop, so without debug listeners they keep accumulating.
                if (currMS - lastNotify > 1000) {
                    for (int i = 0; i < TUTKMedia.TK_getDebugListeners().size(); i++) {
                        TUTKMedia.TK_getDebugListeners().get(i).videoDecodeDebug(getTag(), mReceivedCount, iDroCount, iDecodeCount, mFrmList.size(), lDiff);
                        iDecodeCount = 0;
                        lDiff = 0;
                    }
                    lastNotify = currMS;
                }

                // Restart the decoder after repeated input or output failures
                if (failureCount == 3 || dequeueOutputFormatTimeoutCount == 10) {
                    // The restart runs on a separate thread because stopDecodeVideo joins this
                    // decode thread, which can only finish after the break below. failureCount
                    // counts consecutive input failures, since it returns to 0 after every frame
                    // that is queued.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            restartDecode();
                        }
                    }.start();
                    // Leaving the loop runs the codec and surface release below, while the restart
                    // thread waits for it in stopDecodeVideo.
                    break;
                }


                // The emptiness check is made without the lock. If another thread clears the list
                // in between, remove(0) throws IndexOutOfBoundsException, which is caught here.
                if (!mFrmList.isEmpty()) {
                    try {
                        synchronized (mFrmList) {
                            frame = mFrmList.remove(0);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        MediaLogUtils.e(TAG, e.toString());
                    }

                    if (frame == null) {
                        continue;
                    }

                    // Drop P frames until the next I frame
                    if (isChecking && !frame.isIFrame) {
                        MediaLogUtils.e(TAG, " start drop P for I Frame");
                        iDroCount++;
                        continue;
                    } else {
                        isChecking = false;
                    }

                    // Drop P frames that break the frame number sequence
                    if (!frame.isIFrame && iLastNumber + 1 != frame.number) {
                        MediaLogUtils.e(TAG, " start drop P for number");
                        iDroCount++;
                        isChecking = true;
                        continue;
                    }
                    iLastNumber = frame.number;

                    dequeueInputBuffer = -1;
                    try {
                        // Waits up to 100 ms (the argument is in microseconds) for a free input
                        // buffer.
                        dequeueInputBuffer = mediaCodec.dequeueInputBuffer(100000);
                    } catch (IllegalStateException e) {
                        MediaLogUtils.e(TAG, "dequeueInputBuffer " + e.toString());
                    }

                    if (dequeueInputBuffer >= 0) {
                        ByteBuffer inputBuffer = null;
                        // Before Lollipop the input buffer is taken from the codec's buffer array;
                        // later versions fetch it by index.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            inputBuffer = mediaCodec.getInputBuffers()[dequeueInputBuffer];
                        } else {
                            inputBuffer = mediaCodec.getInputBuffer(dequeueInputBuffer);
                        }

                        if (inputBuffer == null) {
                            continue;
                        }
                        ((Buffer) inputBuffer).clear();
                        inputBuffer.put(frame.mDataBytes, 0, frame.mDataBytes.length);
                        // Each frame is queued with presentation time 0 and no flags.
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, frame.mDataBytes.length, 0, 0);

                        if (frame.isIFrame) {
                            TUTKMedia.TK_getRecording().setParserBuffer(frame.mDataBytes);
                        }
                        if (TUTKMedia.TK_getRecording().isRecording()) {
                            TUTKMedia.TK_getRecording().recordVideoFrame(frame.mDataBytes, frame.mDataBytes.length, frame.isIFrame);
                        }

                        // On this path, listeners receive the compressed input frame, not decoded
                        // pixels, together with the size from the last format change.
                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                            TUTKMedia.TK_getListeners().get(i).onVideoDecodeCallback(getTag(), frame.mDataBytes, resolutionWidth, resolutionHeight);
                        }
                    } else {
                        MediaLogUtils.e(TAG, " dequeueInputBuffer tag = " + getTag() + " inIndex = " + dequeueInputBuffer);
                        failureCount++;
                        isChecking = true;
                        continue;
                    }

                    try {
                        // A timeout of 0 makes this call non-blocking, so output may lag input by
                        // several frames. Recording and listeners above use the current input, not
                        // necessarily the frame that was just released.
                        dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
                    } catch (IllegalStateException e) {
                        MediaLogUtils.e(TAG, "dequeueOutputBuffer " + e.toString());
                        dequeueOutputBuffer = -1;
                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                            TUTKMedia.TK_getListeners().get(i).onVideoDecodeUnSupport(CameraDecodePreview.this);
                        }
                    }

                    if (dequeueOutputBuffer >= 0) {
                        while (true) {
                            if (mBufferInfo.presentationTimeUs / 1000 > (System.currentTimeMillis() - startMS)) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    MediaLogUtils.e(TAG, e.toString());
                                }
                            } else {
                                break;
                            }
                        }
                        // Passing true renders the buffer to the surface; empty buffers are
                        // released without being drawn.
                        mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, (mBufferInfo.size != 0));
                        iDecodeCount++;

                        // Reset on any output, so ten consecutive INFO_TRY_AGAIN_LATER results
                        // with no output between them trigger the restart above.
                        dequeueOutputFormatTimeoutCount = 0;
                    } else {
                        switch (dequeueOutputBuffer) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: {
                                // The real picture size arrives here. The maximum size comes as a
                                // string of the form WxH and is split at the x, so 1920x1080 gives
                                // 1920 and 1080. Exceeding it only notifies listeners; decoding
                                // continues.
                                MediaFormat outputFormat = mediaCodec.getOutputFormat();
                                int iWidth = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
                                int iHeight = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
                                String strMax = MediaCodecUtils.getVideoSupportDecodeMax(mDecodeType);
                                if (strMax != null) {
                                    int maxW = Integer.parseInt(strMax.substring(0, strMax.indexOf("x")));
                                    int maxH = Integer.parseInt(strMax.substring(strMax.indexOf("x") + 1, strMax.length()));
                                    MediaLogUtils.i(TAG, " current " + iWidth + "x" + iHeight + " mMimeType " + mDecodeType);
                                    MediaLogUtils.i(TAG, " Max " + maxW + "x" + maxH + " mMimeType " + mDecodeType);
                                    if (maxW < iWidth || maxH < iHeight) {
                                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                                            TUTKMedia.TK_getListeners().get(i).onVideoDecodeUnSupport(CameraDecodePreview.this);
                                        }
                                    }
                                }
                                // Rescaling happens only when the size actually changes.
                                if (resolutionWidth != iWidth || resolutionHeight != iHeight) {
                                    resolutionWidth = iWidth;
                                    resolutionHeight = iHeight;
                                    scaleView();
                                }
                                break;
                            }
                            case MediaCodec.INFO_TRY_AGAIN_LATER: {
                                dequeueOutputFormatTimeoutCount++;
                                break;
                            }
                        }
                    }

                    // lDiff is the timestamp of the newest queued frame minus that of the frame
                    // just handled. Example: 5000 minus 4800 gives 200, meaning the queue runs 200
                    // timestamp units ahead; the value is reported and reset by the per-second
                    // stats.
                    synchronized (mFrmList) {
                        if (mFrmList.size() > 0) {
                            VideoDataInfo info = mFrmList.get(mFrmList.size() - 1);
                            if (info != null) {
                                lDiff = info.timeStamp - frame.timeStamp;
                            }
                        }
                    }

                    // The failure counter is reset only after a frame has gone all the way through
                    // the input path.
                    failureCount = 0;
                    frame = null;
                    dequeueOutputBuffer = -1;
                } else {
                    try {
                        // Polls the queue every 50 ms while it is empty.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        MediaLogUtils.e(TAG, e.toString());
                    }
                }
            }
            try {
                // The surface is released before the codec is stopped; release() in finally runs
                // even if stop() throws IllegalStateException.
                surface.release();
                mediaCodec.stop();
            } catch (IllegalStateException e) {
                MediaLogUtils.e(TAG, e.toString());
            } finally {
                mediaCodec.release();
            }

            mReceivedCount = 0;
            MediaLogUtils.i(TAG, "===stop Hardware DecodeThread===");
        }
    }

    private class SoftDecodeThread extends Thread {
        private volatile boolean running = true;

        public void requestStop() {
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        synchronized public void run() {
            MediaLogUtils.i(TAG, "===start Soft DecodeThread===");
            // decodeOneFrame fills out_size with the decoded width at index 0 and height at index
            // 1.
            int[] out_size = new int[2];
            Surface surface = new Surface(getSurfaceTexture());
            FFmpeg ffFmpeg = new FFmpeg();
            // The FFmpeg decoder is chosen by the codec id mapped from the MIME type, and it is
            // given the view's surface.
            ffFmpeg.startVideoDecode(MediaCodecUtils.getVideoID(mDecodeType));
            ffFmpeg.setSurface(surface);
            int iLastNumber = 0;
            int iDroCount = 0;
            int iDecodeCount = 0;
            VideoDataInfo frame = null;
            long lastNotify = 0;

            long lDiff = 0;
            boolean isChecking = true;
            while (running) {
                long currMS = System.currentTimeMillis();
                if (currMS - lastNotify > 1000) {
                    for (int i = 0; i < TUTKMedia.TK_getDebugListeners().size(); i++) {
                        TUTKMedia.TK_getDebugListeners().get(i).videoDecodeDebug(getTag(), mReceivedCount, iDroCount, iDecodeCount, mFrmList.size(), lDiff);
                        iDecodeCount = 0;
                        lDiff = 0;
                    }
                    lastNotify = currMS;
                }

                if (!mFrmList.isEmpty()) {
                    try {
                        synchronized (mFrmList) {
                            frame = mFrmList.remove(0);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        MediaLogUtils.e(TAG, e.toString());
                    }
                    if (frame == null) {
                        continue;
                    }

                    // Drop P frames until the next I frame
                    if (isChecking && !frame.isIFrame) {
                        MediaLogUtils.e(TAG, " start drop P for start I Frame");
                        iDroCount++;
                        continue;
                    } else {
                        isChecking = false;
                    }

                    // Drop P frames that break the frame number sequence
                    if (!frame.isIFrame && iLastNumber + 1 != frame.number) {
                        MediaLogUtils.e(TAG, " start drop P for number");
                        iDroCount++;
                        isChecking = true;
                        continue;
                    }
                    iLastNumber = frame.number;

                    // A null result means no picture came out of this frame. Size updates and
                    // listener calls are then skipped, but the frame is still passed to the
                    // recorder below.
                    byte[] frame_data = ffFmpeg.decodeOneFrame(frame.mDataBytes, frame.mDataBytes.length, out_size);
                    if (frame_data != null) {
                        if (resolutionWidth != out_size[0] || resolutionHeight != out_size[1]) {
                            resolutionWidth = out_size[0];
                            resolutionHeight = out_size[1];
                            scaleView();

                        }

                        for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                            // Unlike the hardware path, listeners here receive the decoded output
                            // bytes.
                            TUTKMedia.TK_getListeners().get(i).onVideoDecodeCallback(getTag(), frame_data, resolutionWidth, resolutionHeight);
                        }
                        iDecodeCount++;
                    }

                    if (frame.isIFrame) {
                        TUTKMedia.TK_getRecording().setParserBuffer(frame.mDataBytes);
                    }

                    if (TUTKMedia.TK_getRecording().isRecording()) {
                        TUTKMedia.TK_getRecording().recordVideoFrame(frame.mDataBytes, frame.mDataBytes.length, frame.isIFrame);
                    }

                    synchronized (mFrmList) {
                        if (mFrmList.size() > 0) {
                            VideoDataInfo info = mFrmList.get(mFrmList.size() - 1);
                            if (info != null) {
                                lDiff = info.timeStamp - frame.timeStamp;
                            }
                        }
                    }
                    frame = null;

                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        MediaLogUtils.e(TAG, e.toString());
                    }
                }
            }

            // Here the surface is released before the FFmpeg decoder is stopped; the received
            // count is reset first.
            mReceivedCount = 0;
            surface.release();
            ffFmpeg.stopVideoDecode();
            MediaLogUtils.i(TAG, "===stop Soft DecodeThread===");
        }
    }

    /**
     * Only sets up the recorder and reports the result. getTag() inside these inner threads
     * resolves to the enclosing view's tag, since Thread has no such method.
     */
    private class RecordThread extends Thread {
        private String recordPath;
        private boolean skipAudio;
        public void stopRecording2(){
            // Named apart from the recorder's own stopRecording; stopRecord calls it on the
            // caller's thread.
            TUTKMedia.TK_getRecording().stopRecording();
        }
        private RecordThread(String record_path, boolean bSkipAudio) {
            this.recordPath = record_path;
            this.skipAudio = bSkipAudio;
        }

        @Override
        public void run() {
            super.run();
            LocalRecording record = TUTKMedia.TK_getRecording();
            // The track size is whatever the decoder has reported so far, possibly 0x0, and the
            // codec id follows the current MIME type.
            record.setRecorderVideoTrack(resolutionWidth, resolutionHeight);
            record.setSkipAudio(skipAudio);
            // The result of startRecording goes to every listener along with the view tag.
            boolean ret = record.startRecording(MediaCodecUtils.getVideoID(mDecodeType), recordPath, true);
            for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
                TUTKMedia.TK_getListeners().get(i).onVideoDecodeRecord(getTag(), ret);
            }
        }
    }

}
