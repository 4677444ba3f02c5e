/*
 * Shows a camera preview on this TextureView and encodes the same frames, using the camera2 API on
 * a private HandlerThread. startCapture creates either a hardware VideoEncoder or an
 * FFmpegVideoEncode and asks the CameraManager to open the camera. The device callback then builds
 * a preview request whose outputs are an ImageReader and, when isNeedBindView is set, a Surface
 * over the view's texture. The session callback starts the repeating request, and each ImageReader
 * frame is converted, rotated and queued to whichever encoder exists. stopCapture releases the
 * encoder, device, surface and reader, with the encoder and reader guarded by the image listener's
 * own lock. Settings from changeQuality apply at the next startCapture, and scaleView and
 * configureTransform fit the preview to the view.
 */
package com.tutk.libTUTKMedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.tutk.graphics.yuv;
import com.tutk.libTUTKMedia.inner.OnPreviewTextureListener;
import com.tutk.libTUTKMedia.utils.MediaCodecUtils;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 预览 采用 API2
 * 编码 包含 硬编 软编
 */
@TargetApi(21)
public class CameraEncodePreview2 extends TextureView implements View.OnTouchListener {
    private static final String TAG = "CameraEncodePreview2";
    /**
     * Frame format used both to create the ImageReader and to query the sensor's supported output
     * sizes.
     */
    private static final int IMAGE_FORMAT= ImageFormat.YUV_420_888;
    /**
     * These values are passed through String.valueOf as the camera id, so they select the devices
     * with ids "0" and "1".
     */
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;
    /**
     * With two buffers, acquireLatestImage can drop an older pending frame instead of handing out
     * stale frames one by one.
     */
    private static final int MAX_IMAGES = 2;

    //HandlerThread
    private HandlerThread mThreadHandler;
    private Handler mHandler;
    /**
     * Camera id index; getOrientation also compares it with CAMERA_FRONT to choose the front-lens
     * rotation rules.
     */
    private int mPreviewPosition = CAMERA_FRONT;
    /**
     * Resolution of the running capture, copied from mResolution in startCapture; starting at -1
     * makes the first start always run scaleView.
     */
    private int resolutionWidth = -1, resolutionHeight = -1;
    /**
     * Only 0 and 1 are handled in scaleView; any other value, including this default, leaves the
     * view's scale untouched.
     */
    private int mScaleType = -1;
    /**
     * Last size reported by the texture callbacks; scaleView divides these by the capture
     * resolution.
     */
    private int mTextureViewWidth;
    private int mTextureViewHeight;
    private CameraDevice mCameraDevice;
    private VideoEncoder mHardwareEncode;
    private FFmpegVideoEncode mSoftEncode;
    private ImageReader mImageReader;
    private CaptureRequest.Builder mPreviewBuilder;
    private OnPreviewTextureListener mPreviewTextureListener;
    private CameraCaptureSession mCameraCaptureSession;
    private CameraManager mCameraManager;
    private Surface mPreviewSurface;

    /**
     * Requested {width, height}; it is only read when startCapture runs.
     */
    private int[] mResolution = MediaCodecUtils.PREVIEW_RESOLUTION_LOW;
    /**
     * Multiplier for the encoder bitrate width * height * 3 * mBitRate; for example 640x480 at 1.0
     * gives 921600.
     */
    private float mBitRate = 1.0f;
    /**
     * Requested frame rate, clamped in onOpened to the range the camera reports before it becomes
     * the AE target.
     */
    private int mFrameRate = 10 ;
    private int mGOP = 2;
    /**
     * Display rotation as a Surface.ROTATION_* value; it drives getOrientation and
     * configureTransform.
     */
    private int mRotation;
    /**
     * When true, the preview is drawn on this view and a destroyed texture stops capture;
     * startCaptureNoPreview clears it and stopCapture sets it back.
     */
    private boolean isNeedBindView = true;
    /**
     * Set while capture runs; onOpened and onImageAvailable check it so that late callbacks after
     * stopCapture do nothing.
     */
    private boolean mIsStartPreview = false;
    private String mEncodeType;
    /**
     * Chooses the encoder that is created and the yuv conversion applied to each frame.
     */
    private boolean mIsSoftEncode = false;

    /**
     * Maps display rotation to degrees for getOrientation(int).
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    /**
     * Takes the display rotation directly, then registers the texture listener and starts the
     * camera thread.
     */
    public CameraEncodePreview2(Context context, int rotation) {
        super(context);
        this.mRotation = rotation;
        this.setSurfaceTextureListener(mTextureListener);
        initCameraPreview();
    }

    /**
     * Reads the rotation attribute; -1 means it was not set, so the hosting Activity's display
     * rotation is used, or 0 when the context is not an Activity.
     */
    public CameraEncodePreview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraEncodePreview2, defStyleAttr, 0);
        this.mRotation = a.getInt(R.styleable.CameraEncodePreview2_rotation, -1);
        a.recycle();
        if (mRotation == -1) {
            if (context instanceof Activity) {
                mRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            } else {
                mRotation = 0;
            }
        }
        setSurfaceTextureListener(mTextureListener);
        initCameraPreview();
    }

    public CameraEncodePreview2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setPreviewTextureListener(OnPreviewTextureListener listener) {
        this.mPreviewTextureListener = listener;
    }

    /**
     * Forwards every texture event to mPreviewTextureListener when it is set, after doing this
     * view's own work.
     */
    private SurfaceTextureListener mTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureAvailable--- " + width + " " + height);
            mTextureViewWidth = width;
            mTextureViewHeight = height;
            // A running session targets a Surface made from the earlier texture, so capture is
            // stopped and must be started again by a caller.
            if (mIsStartPreview) {
                stopCapture();
            }
            for (int index = 0; index < TUTKMedia.TK_getListeners().size(); index++) {
                TUTKMedia.TK_getListeners().get(index).onVideoEncodePreviewInit(CameraEncodePreview2.this);
            }
            configureTransform(width, height, mRotation);
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureAvailable(CameraEncodePreview2.this, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureSizeChanged--- " + width + " " + height);
            mTextureViewWidth = width;
            mTextureViewHeight = height;
            scaleView();
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureSizeChanged(CameraEncodePreview2.this, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MediaLogUtils.i(TAG, "---onSurfaceTextureDestroyed--- ");
            if (isNeedBindView) {
                stopCapture();
            }
            // With no listener this returns false, which under TextureView's contract leaves
            // releasing the SurfaceTexture to its owner.
            return mPreviewTextureListener != null && mPreviewTextureListener.onSurfaceTextureDestroyed(CameraEncodePreview2.this);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (mPreviewTextureListener != null) {
                mPreviewTextureListener.onSurfaceTextureUpdated(CameraEncodePreview2.this);
            }
        }
    };

    @SuppressLint("WrongConstant")
    private void initCameraPreview() {
        MediaLogUtils.i(TAG, "===initCameraPreview===");
        mCameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);

        mThreadHandler = new HandlerThread("CAMERA2");
        mThreadHandler.start();
        mHandler = new Handler(mThreadHandler.getLooper());
    }

    @SuppressLint("MissingPermission")
    protected boolean startCapture(String encodeType, boolean isSoftEncode) {
        if (mIsStartPreview) {
            return true;
        }
        mIsStartPreview = true;
        this.mIsSoftEncode = isSoftEncode;
        MediaLogUtils.i(TAG, "===startCapture=== isSoftEncode = " + isSoftEncode);
        this.mEncodeType = encodeType;

        int width = mResolution[0];
        int height = mResolution[1];
        // Rescales only when the resolution changed.
        if (resolutionWidth != width || resolutionHeight != height) {
            resolutionWidth = width;
            resolutionHeight = height;
            scaleView();
        }
        try {
            // Returns at once; the device arrives in mCameraDeviceStateCallback.onOpened.
            mCameraManager.openCamera(String.valueOf(mPreviewPosition), mCameraDeviceStateCallback, mHandler);
            if (this.mIsSoftEncode) {
                mSoftEncode = new FFmpegVideoEncode();
                // Both encoders get the same arguments: size, frame rate, the bitrate from
                // mBitRate, the rotation from getOrientation and the GOP.
                mSoftEncode.startEncodeVideo(this.mEncodeType, resolutionWidth, resolutionHeight, mFrameRate, (int) (resolutionWidth * resolutionHeight * 3 * mBitRate), getOrientation(), mGOP);
            } else {
                mHardwareEncode = new VideoEncoder();
                mHardwareEncode.start(this.mEncodeType, resolutionWidth, resolutionHeight, mFrameRate, (int) (resolutionWidth * resolutionHeight * 3 * mBitRate), getOrientation(), mGOP);
            }
            return true;
        } catch (Exception e) {
            MediaLogUtils.e(TAG, e.toString());
            stopCapture();
        }
        return false;
    }

    /**
     * Clearing the flag first makes any frame callback that starts afterwards return without
     * encoding. The encoder is stopped while holding the listener's lock, so a frame already being
     * encoded finishes first. Only the encoder matching mIsSoftEncode is stopped. The capture
     * session is not closed here; unInitCameraPreview does that.
     */
    protected void stopCapture() {
        MediaLogUtils.i(TAG, "===stopCapture===");
        mIsStartPreview = false;
        synchronized (mOnImageAvailableListener) {
            if (mIsSoftEncode) {
                if (mSoftEncode != null) {
                    mSoftEncode.stopEncodeVideo();
                    mSoftEncode = null;
                }
            } else {
                if (mHardwareEncode != null) {
                    mHardwareEncode.stop();
                    mHardwareEncode = null;
                }
            }
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
        // The listener is detached before close so no further frames are delivered from this
        // reader.
        synchronized (mOnImageAvailableListener) {
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
                mImageReader.close();
                mImageReader = null;
            }
        }
        mPreviewBuilder = null;
        // Restores the default so the next plain startCapture draws on the view again.
        isNeedBindView = true;
    }

    /**
     * stopCapture must run first because it resets isNeedBindView to true. The restart keeps the
     * previous encoder choice and only feeds the ImageReader.
     */
    protected void startCaptureNoPreview(String encodeType, int width, int height) {
        stopCapture();
        isNeedBindView = false;
        startCapture(encodeType, mIsSoftEncode);
    }

    /**
     * Closes the session, stops capture, then ends the camera thread and waits for it; the thread
     * and handler fields are cleared only when join completes.
     */
    protected void unInitCameraPreview() {
        if (mCameraCaptureSession != null) {
            mCameraCaptureSession.close();
            mCameraCaptureSession = null;
        }
        stopCapture();
        if (mThreadHandler != null) {
            mThreadHandler.quitSafely();
            try {
                mThreadHandler.join();
                mThreadHandler = null;
                mHandler = null;
            } catch (InterruptedException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
        }
    }

    /**
     * Read by the next scaleView run: 0 shrinks one axis to fit, 1 stretches one axis to fill.
     */
    protected void setScaleType(int type) {
        this.mScaleType = type;
    }

    /**
     * A null path does nothing and sends no notification; otherwise every TUTKMedia listener
     * receives the save result.
     */
    protected void snapshot(String path) {
        if (path != null) {
            boolean result = saveImage(path);
            for (int index = 0; index < TUTKMedia.TK_getListeners().size(); index++) {
                TUTKMedia.TK_getListeners().get(index).onVideoEncodeSnapshot(result);
            }
        }
    }

    /**
     * Copies the view's current contents into an RGB_565 bitmap at capture size, scales it to the
     * capture resolution and writes a JPEG. It returns false when capture is not running, when
     * either resolution is 0, or when writing fails.
     */
    private boolean saveImage(String path) {
        if (!mIsStartPreview) {
            return false;
        }
        long time = System.currentTimeMillis();
        Bitmap bitmap = getBitmap(Bitmap.createBitmap(resolutionWidth, resolutionHeight, Bitmap.Config.RGB_565));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (resolutionWidth != 0 && resolutionHeight != 0) {
            float floatX = (float) resolutionWidth / (float) width;
            float floatY = (float) resolutionHeight / (float) height;
            Matrix matrix = new Matrix();
            matrix.postScale(floatX, floatY);
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                float quality = 100;
                // Lowers quality in steps of 5, stopping at 10, until byteCount * quality / 100 is
                // at most 1,200,000; for a bitmap of 1,843,200 bytes, 70 gives 1,290,240 and 65
                // gives 1,198,080, so 65 is used.
                while (scaledBitmap.getByteCount() * (quality / 100) > 1200000 && quality != 10) {
                    quality -= 5;
                }
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, (int) quality, out);
                out.flush();
                MediaLogUtils.i(TAG, "saveImage: path = " + path + " spent = " + (System.currentTimeMillis() - time) + " quality = " + quality);
                return true;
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
                // Both bitmaps are recycled whether or not the write succeeded.
                if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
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
        return false;
    }

    /**
     * Restarts capture on the new camera with the previous encode type and encoder choice.
     */
    protected void switchCamera(int position) {
        this.mPreviewPosition = position;
        stopCapture();
        startCapture(mEncodeType, mIsSoftEncode);
    }

    protected int getCamera() {
        return mPreviewPosition;
    }

    /**
     * Only stores the values; the running encoder and camera are unchanged until the next
     * startCapture.
     */
    protected void changeQuality(int[] resolution, float bit, int framerate, int gop) {
        this.mResolution = resolution;
        this.mBitRate = bit;
        this.mFrameRate = framerate;
        this.mGOP = gop;
    }

    protected float getBitrate() {
        return mBitRate;
    }

    protected int[] getResolution() {
        return mResolution;
    }

    protected int getFPS() {
        return mFrameRate;
    }

    protected int getGOP() {
        return mGOP;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    private CameraDevice.StateCallback mCameraDeviceStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(final CameraDevice camera) {
            MediaLogUtils.i(TAG, "---onOpened--- ");
            if (!mIsStartPreview || !camera.getId().equals(String.valueOf(mPreviewPosition))) {
                camera.close();
                return;
            }
            try {
                mCameraDevice = camera;
                mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(String.valueOf(mPreviewPosition));
                //查看支持的最大和最小的预览大小
                StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map != null) {
                    Size[] YUV_420_888_SIZES = map.getOutputSizes(IMAGE_FORMAT);
                    Size maxSize = Collections.max(Arrays.asList(YUV_420_888_SIZES), new SizeAreaComparator());
                    Size minSize = Collections.min(Arrays.asList(YUV_420_888_SIZES), new SizeAreaComparator());
                    MediaLogUtils.i(TAG, " this camera support max resolution is " + maxSize.getWidth() + "*" + maxSize.getHeight());
                    MediaLogUtils.i(TAG, " this camera support min resolution is " + minSize.getWidth() + "*" + minSize.getHeight());
                }
                //将配置设置给预览设置者
                Range<Integer>[] fpsRanges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                if (fpsRanges != null) {
                    int minFPS = mFrameRate;
                    int maxFPS = mFrameRate;
                    int fps = mFrameRate;
                    for (Range<Integer> fpsRange : fpsRanges) {
                        minFPS = minFPS > fpsRange.getLower() ? fpsRange.getLower() : minFPS;
                        maxFPS = maxFPS < fpsRange.getUpper() ? fpsRange.getUpper() : maxFPS;
                    }
                    if (mFrameRate > maxFPS) {
                        fps = maxFPS;
                    } else if (mFrameRate < minFPS) {
                        fps = minFPS;
                    }
                    MediaLogUtils.i(TAG, " minFPS = " + minFPS + " maxFPS = " + maxFPS + " fps = " + fps);
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(fps, fps));
                }
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                // The reader's surface is listed as a session output here, but it is only added as
                // a request target in onConfigured.
                mImageReader = ImageReader.newInstance(resolutionWidth, resolutionHeight, IMAGE_FORMAT, MAX_IMAGES);
                List<Surface> surfaces = new ArrayList<>();
                surfaces.add(mImageReader.getSurface());
                if (isNeedBindView) {
                    SurfaceTexture surfaceTexture = getSurfaceTexture();
                    // Matching the texture buffer to the capture resolution lets
                    // configureTransform and scaleView reason in capture pixels.
                    surfaceTexture.setDefaultBufferSize(resolutionWidth, resolutionHeight);
                    Surface surfacePreview = new Surface(surfaceTexture);
                    mPreviewSurface = surfacePreview;
                    surfaces.add(surfacePreview);
                    mPreviewBuilder.addTarget(surfacePreview);
                }
                mCameraDevice.createCaptureSession(surfaces, mSessionStateCallback, mHandler);
            } catch (CameraAccessException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            MediaLogUtils.i(TAG, "---onDisconnected--- ");
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            MediaLogUtils.i(TAG, "---onError--- ");
            camera.close();
            mCameraDevice = null;
        }
    };

    private CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(CameraCaptureSession session) {
            MediaLogUtils.i(TAG, "---onConfigured--- ");
            try {
                mPreviewBuilder.addTarget(mImageReader.getSurface());
                mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mHandler);
                session.setRepeatingRequest(mPreviewBuilder.build(), mSessionCaptureCallback, mHandler);
                mCameraCaptureSession = session;
            } catch (CameraAccessException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            MediaLogUtils.i(TAG, "---onConfigureFailed--- ");
        }
    };

    /**
     * Passed to setRepeatingRequest; neither callback does anything.
     */
    private CameraCaptureSession.CaptureCallback mSessionCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        }
    };

    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public synchronized void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            try {
                if (!mIsStartPreview) {
                    return;
                }
                byte[] nv12 = yuv.YUV_420_888(image, mIsSoftEncode ? 2 : 1);
                // The output buffer has the converted frame's length and receives the rotated
                // data.
                byte[] sent = new byte[nv12.length];
                if (mIsSoftEncode) {
                    yuv.nativeRotate(nv12, resolutionWidth, resolutionHeight, 1, sent, getOrientation());
                } else {
                    yuv.nativeNV21toI420(nv12, nv12.length, resolutionWidth, resolutionHeight, sent, getOrientation(), false);
                }
                // The hardware encoder is chosen when present; startCapture creates only one of
                // the two.
                if (mHardwareEncode != null) {
                    mHardwareEncode.queueFrame(sent, resolutionWidth, resolutionHeight);
                } else if (mSoftEncode != null) {
                    mSoftEncode.onReceiveVideoData(sent, resolutionWidth, resolutionHeight);
                }
            } catch (Exception e) {
                MediaLogUtils.e(TAG, e.toString());
            } finally {
                image.close();
            }
        }
    };

    private int getOrientation(int rotation) throws CameraAccessException {
        CameraCharacteristics cameraCharacteristics = mCameraManager.getCameraCharacteristics(String.valueOf(mPreviewPosition));
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int deviceRotate = ORIENTATIONS.get(rotation);
        return (sensorOrientation + deviceRotate + 270) % 360;
    }

    /**
     * Orders sizes by pixel area, computed in long so large sizes cannot overflow int; for example
     * 1920x1080 (2,073,600) against 1280x720 (921,600) gives 1.
     */
    private static final class SizeAreaComparator implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            return compareArea(lhs, rhs);
        }

        public int compareArea(Size lhs, Size rhs) {
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }

    /**
     * Scales the view on one axis so the capture's aspect ratio fits the view. Width and height
     * are swapped when the frame is rotated by 90 or 270 degrees; a failed characteristics lookup
     * counts as 0. Example: view 1080x1920, capture 640x480 at 90 degrees becomes 480x640, so
     * scaleSX is 2.25, scaleSY is 3.0, scaleX is 1.333 and scaleY is 0.75. Type 0 then applies
     * setScaleY(0.75) and type 1 applies setScaleX(1.333).
     */
    private void scaleView() {
        int orientation = 0;
        try {
            orientation = getOrientation();
        } catch (CameraAccessException e) {
            MediaLogUtils.e(TAG, e.toString());
        }
        int realResolutionWidth;
        int realResolutionHeight;
        if (orientation == 90 || orientation == 270) {
            realResolutionWidth = resolutionHeight;
            realResolutionHeight = resolutionWidth;
        } else {
            realResolutionWidth = resolutionWidth;
            realResolutionHeight = resolutionHeight;
        }
        float scaleSX = (float) mTextureViewWidth / (float) realResolutionWidth;
        float scaleSY = (float) mTextureViewHeight / (float) realResolutionHeight;
        final float scaleX = scaleSY / scaleSX;
        final float scaleY = scaleSX / scaleSY;
        // post runs the scale changes on the view's UI thread, because this method can be called
        // from startCapture as well as from texture callbacks.
        post(new Runnable() {
            @Override
            public void run() {
                boolean scaleXEnable = false;
                boolean scaleYEnable = false;
                switch (mScaleType) {
                    case 0:
                        if (scaleX > 1)
                            scaleYEnable = true;
                        else
                            scaleXEnable = true;
                        break;
                    case 1:
                        if (scaleX > 1)
                            scaleXEnable = true;
                        else
                            scaleYEnable = true;
                        break;
                }
                if (scaleXEnable) {
                    MediaLogUtils.i(TAG, "setScaleX " + scaleX + " mScaleType = " + mScaleType);
                    setScaleX(scaleX);
                    setScaleY(1);
                }
                if (scaleYEnable) {
                    MediaLogUtils.i(TAG, "setScaleY " + scaleY + " mScaleType = " + mScaleType);
                    setScaleX(1);
                    setScaleY(scaleY);
                }
            }
        });
    }

    /**
     * Adjusts the sensor orientation by the display rotation and lens side. Rotation 0 returns it
     * unchanged. Example: back sensor 90 at ROTATION_270 gives 90 - 270 = -180, then 180.
     */
    private int getOrientation() throws CameraAccessException {
        CameraCharacteristics camera = mCameraManager.getCameraCharacteristics(String.valueOf(mPreviewPosition));
        int cameraOrientation = camera.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Front and back lenses turn in opposite directions for ROTATION_90 and ROTATION_270,
        // while ROTATION_180 adds 180 for both.
        switch (mRotation) {
            case Surface.ROTATION_90:
                if (mPreviewPosition == CameraEncodePreview2.CAMERA_FRONT)
                    cameraOrientation += 90;
                else
                    cameraOrientation -= 90;
                break;
            case Surface.ROTATION_180:
                cameraOrientation += 180;
                if (cameraOrientation >= 360)
                    cameraOrientation -= 360;
                break;
            case Surface.ROTATION_270:
                // For example, a front sensor at 270 with ROTATION_270 gives 270 + 180 = 450,
                // which wraps to 90.
                if (mPreviewPosition == CameraEncodePreview2.CAMERA_FRONT) {
                    cameraOrientation += 180;
                    if (cameraOrientation >= 360)
                        cameraOrientation -= 360;
                } else {
                    cameraOrientation -= 270;
                    if (cameraOrientation < 0)
                        cameraOrientation += 360;
                }
                break;
        }
        return cameraOrientation;
    }

    /**
     * For ROTATION_90 and ROTATION_270, it maps the view rectangle onto a buffer rectangle with
     * width and height swapped and centred on the view, then scales it up to cover the view. It
     * then rotates by 90 * (rotation - 2), which is -90 for ROTATION_90 and 90 for ROTATION_270.
     * ROTATION_180 only flips, and ROTATION_0 sets an identity matrix.
     */
    private void configureTransform(int viewWdith, int viewHeight, int rotation) {
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWdith, viewHeight);
        RectF bufferRect = new RectF(0, 0, resolutionHeight, resolutionWidth);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            // 调整buffer包括自身rect有缩放区域然后居中显示
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio is used so the preview covers the view; for a 1080x1920 view and
            // 640x480 capture, max(1920/480, 1080/640) is 4.
            float scale = Math.max((float) viewHeight / resolutionHeight,
                    (float) viewWdith / resolutionWidth);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        setTransform(matrix);
    }
}
