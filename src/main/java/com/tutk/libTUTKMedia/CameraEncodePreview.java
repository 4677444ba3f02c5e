/*
 * Shows an Android camera preview in a TextureView and feeds each preview frame to either a
 * software encoder (FFmpegVideoEncode) or a hardware encoder (VideoEncoder). The constructors
 * first fix a display rotation, taken from the layout attribute or the Activity's display. For
 * each camera index they then derive front and back preview and encode angles. startCapture opens
 * the camera chosen by mPreviewPosition, sets size, frame rate, pixel format and focus, binds the
 * view's SurfaceTexture and starts the matching encoder; the preview callback converts or rotates
 * every frame before handing it on. stopCapture tears down the encoder and then the camera,
 * switchCamera chains the two, and texture events update the view size, rescale it and notify
 * listeners.
 */
package com.tutk.libTUTKMedia;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.graphics.yuv;
import com.tutk.libTUTKMedia.inner.OnPreviewTextureListener;
import com.tutk.libTUTKMedia.utils.MediaCodecUtils;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraEncodePreview extends TextureView {
	private static final String TAG = "CameraEncodePreview";

	private Camera mCamera;
	
	private int mBrandType = 0;
	/**
	 * Camera id passed to Camera.open; the value 1 selects the front rotation fields and any other
	 * value selects the back ones. It drops to 0 when fewer than two cameras exist.
	 */
	private int mPreviewPosition = 1;

	/**
	 * Angles in degrees written by setOrientation: PREVIEW_* goes to setDisplayOrientation,
	 * ENCODE_* to frame rotation and the encoder. Each stays 0 when no case in setOrientation
	 * matches.
	 */
	private int PREVIEW_FRONT_ROTATION = 0;
	private int PREVIEW_BACK_ROTATION = 0;
	private int ENCODE_FRONT_ROTATION = 0;
	private int ENCODE_BACK_ROTATION = 0;
	private int mRotation;
	
	/**
	 * Starts at -1 so the first startCapture always sees a changed size and calls scaleView.
	 */
	private int resolutionWidth = -1;
	private int resolutionHeight = -1;
	
	/**
	 * -1 matches neither case in scaleView, so no scaling is applied until setScaleType sets 0 or
	 * 1.
	 */
	private int mScaleType = -1;
	private int mTextureViewWidth;
	private int mTextureViewHeight;
	
	private String mEncodeType;
	/**
	 * Requested quality settings; changeQuality only stores them and startCapture reads them, so
	 * changes take effect on the next start.
	 */
	private int[] mResolution = MediaCodecUtils.PREVIEW_RESOLUTION_LOW;
	/**
	 * Multiplier in the encoder bit rate width*height*3*mBitRate; for example 640x480 at 1.0 gives
	 * 921600.
	 */
	private float mBitRate = 1f;
	private int mFrameRate = 10;
	private int mGOP = 2;
	
	private OnPreviewTextureListener mPreviewTextureListener;
	private VideoEncoder mHardwareEncode;
	private FFmpegVideoEncode mSoftEncode;
	private boolean mIsStartPreview = false;
	private boolean mIsSoftEncode = false;
	
	public CameraEncodePreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CameraEncodePreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// read rotation settings from attrs
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CameraEncodePreview, defStyle, 0);
        // -1 marks the attribute as absent from the layout.
        mRotation = attributes.getInt(R.styleable.CameraEncodePreview_rotation, -1);
        attributes.recycle();
        // if not set from layout get actual display rotation
        if(mRotation== -1){
            if(context instanceof Activity){
                Activity mainActivity = (Activity) context;
                // getRotation yields a Surface.ROTATION_* constant, the value setOrientation
                // switches on.
                mRotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
                }else{
                mRotation = Surface.ROTATION_0;
            }
        }
		
		setSurfaceTextureListener(mTextureListener);
		// Rotations are computed only here, from the constructor-time mRotation, so later display
		// rotation changes do not update them.
		initCameraPreview();
	}
	
	public CameraEncodePreview(Context context, int rotation){
        super(context);

        mRotation = rotation;
        setSurfaceTextureListener(mTextureListener);
		initCameraPreview();
    }

	public void setOnPreviewTextureListener(OnPreviewTextureListener listener) {
		this.mPreviewTextureListener = listener;
	}
	
	private void initCameraPreview() {
		MediaLogUtils.i(TAG, " surface rotation " + mRotation);
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numCameras = Camera.getNumberOfCameras();
		if(numCameras < 2) {
			mPreviewPosition = 0;
		}
		
		for(int i = 0; i < numCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			// The facing of each camera decides which pair of fields is written; if two cameras
			// share a facing, the higher index wins.
			setOrientation(cameraInfo.facing, cameraInfo.orientation, mRotation);
		}
		
		// Chooses the frame conversion used on the hardware path in onPreviewFrame.
		mBrandType = MediaCodecUtils.getEncodeSupport();
	}

	/**
	 * Returns true at once if already started. Returns false if the camera cannot be opened or the
	 * texture cannot be bound. It binds getSurfaceTexture(), which onSurfaceTextureAvailable has
	 * made ready before it calls onVideoEncodePreviewInit.
	 */
	protected boolean startCapture(String encodeType, boolean isSoftEncode) {
		
		if(mIsStartPreview) {
			return true;
		}
		
		try {
			mCamera = Camera.open(mPreviewPosition);
		} catch (RuntimeException e) {
			MediaLogUtils.e(TAG, " Camera was be occupied " + e.toString());
			mCamera = null;
			return false;
		}
		
		// Set before configuring, so a later failure that calls stopCapture also clears it again.
		mIsStartPreview = true;
		mIsSoftEncode = isSoftEncode;
		
		MediaLogUtils.i(TAG, "===startCapture===  mPreviewPosition " + mPreviewPosition +  " isSoftEncode " + mIsSoftEncode);	
		Camera.Parameters parameters = mCamera.getParameters();
		
		mEncodeType = encodeType;
		int width = mResolution[0];
		int height = mResolution[1];
		
		// The view is rescaled only when the resolution differs from the last start.
		if(resolutionWidth != width || resolutionHeight != height) {
			resolutionWidth = width;
			resolutionHeight = height;

			scaleView();
		}
		
		int previewAngle = -1;
		if(mPreviewPosition == 1) {
			previewAngle = PREVIEW_FRONT_ROTATION;
		} else if(mPreviewPosition == 0) {
			previewAngle = PREVIEW_BACK_ROTATION;
		}
		
		List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
		if(sizeList != null && sizeList.size() > 0 ) {
			MediaLogUtils.i(TAG, " Encode Max " + sizeList.get(0).width + "*" + sizeList.get(0).height);
		} 
		parameters.setPreviewSize(resolutionWidth, resolutionHeight);
		mCamera.setDisplayOrientation(previewAngle);
		
		// The camera reports fps in thousandths, so the requested rate is clamped to the range;
		// for example, with a range of 15000 to 30000 and mFrameRate 10, FPS becomes 15.
		int[] fpsRange = new int[2];
		parameters.getPreviewFpsRange(fpsRange);
		int FPS = 0;
		
		if (mFrameRate < fpsRange[0] / 1000) {
			FPS = fpsRange[0] / 1000;
		} else if (mFrameRate > fpsRange[1] / 1000) {
			FPS = fpsRange[1] / 1000;
		} else {
			FPS = mFrameRate;
		}
		
		MediaLogUtils.i(TAG, " fps range " + fpsRange[0] + "~" + fpsRange[1] + " frameRate " + FPS + " bitRate " + mBitRate);
		parameters.setPreviewFrameRate(FPS);
		// YV12 pairs with the software path's nativeRotate flag 1, and NV21 pairs with the
		// hardware-path conversions in onPreviewFrame.
		parameters.setPreviewFormat(mIsSoftEncode ? ImageFormat.YV12 : ImageFormat.NV21);
		
		// Modes are tried in a fixed preference order; if none match, the empty string leaves the
		// camera's focus mode unchanged.
		String focusMode = "";
        List<String> mListFocusMode = parameters.getSupportedFocusModes();
        if (mListFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
		} else if (mListFocusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (mListFocusMode.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            focusMode = Camera.Parameters.FOCUS_MODE_FIXED;
		} else if (mListFocusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
		} else if (mListFocusMode.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            focusMode = Camera.Parameters.FOCUS_MODE_INFINITY;
        }
        
        if(focusMode != null && !focusMode.equals("")) {
        	MediaLogUtils.i(TAG, " mode = " + focusMode);
        	parameters.setFocusMode(focusMode);
        }
		
		mCamera.setParameters(parameters);
		
		try {
			mCamera.setPreviewTexture(getSurfaceTexture());
		} catch (IOException e) {
			MediaLogUtils.e(TAG, e.toString());
			// Releases the camera that was just opened and resets mIsStartPreview.
			stopCapture();
			return false;
		}

		// Frames can arrive before the encoder below is created, which is why onPreviewFrame
		// null-checks both encoders.
		mCamera.setPreviewCallback(mPreviewCallback);
		mCamera.startPreview();

		int encodeAngle = -1;
		if (mPreviewPosition == 1) {
			encodeAngle = ENCODE_FRONT_ROTATION;
		} else {
			encodeAngle = ENCODE_BACK_ROTATION;
		}

		if (mIsSoftEncode) {
			mSoftEncode = new FFmpegVideoEncode();
			// Bit rate example: 1280x720 at mBitRate 0.5 gives 1280*720*3*0.5 = 1382400.
			mSoftEncode.startEncodeVideo(mEncodeType, resolutionWidth, resolutionHeight, FPS, (int)(resolutionWidth * resolutionHeight * 3 * mBitRate), encodeAngle, mGOP);
		} else {
			mHardwareEncode = new VideoEncoder();
			mHardwareEncode.start(mEncodeType, resolutionWidth, resolutionHeight, FPS, (int)(resolutionWidth * resolutionHeight * 3 * mBitRate), encodeAngle, mGOP);
		}
		
		return true;
	}

	/**
	 * mIsSoftEncode picks which encoder to stop, so it must still hold the value used at start.
	 * The preview callback is cleared before stopPreview so no frame reaches a released encoder,
	 * and camera exceptions are swallowed with mCamera nulled in finally.
	 */
	protected void stopCapture() {
		MediaLogUtils.i(TAG, "===stopCapture===");
		mIsStartPreview = false;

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
		
		try {
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		} catch (Exception e) {
		} finally {
			mCamera = null;	
		}
	}
	
	protected void setScaleType(int scaleType) {
		this.mScaleType = scaleType;
	}
	
	/**
	 * A null path does nothing and notifies no one; otherwise every registered listener receives
	 * the save result.
	 */
	protected void snapshot(String path) {
		if(path != null) {
			boolean success = saveImage(path);
			for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
				TUTKMedia.TK_getListeners().get(i).onVideoEncodeSnapshot(success);
			}
		}
	}
	
	private SurfaceTextureListener mTextureListener = new SurfaceTextureListener() {

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
				int height) {
			MediaLogUtils.i(TAG, "---onSurfaceTextureAvailable--- " + width + " " + height);
			// Stored for scaleView, which divides these sizes by the frame size.
			mTextureViewWidth = width;
			mTextureViewHeight = height;
			for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
				TUTKMedia.TK_getListeners().get(i).onVideoEncodePreviewInit(CameraEncodePreview.this);
			}
			if(mPreviewTextureListener != null) {
				mPreviewTextureListener.onSurfaceTextureAvailable(CameraEncodePreview.this, width, height);
			}	
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
				int width, int height) {
			MediaLogUtils.i(TAG, "---onSurfaceTextureSizeChanged--- " + width + " " + height);
			mTextureViewWidth = width;
			mTextureViewHeight = height;
			scaleView();
			if(mPreviewTextureListener != null) {
				mPreviewTextureListener.onSurfaceTextureSizeChanged(CameraEncodePreview.this, width, height);
			}
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			MediaLogUtils.i(TAG, "---onSurfaceTextureDestroyed--- ");
			// Stops capture before the texture goes away. With no listener it returns false, which
			// per TextureView tells the view not to release the SurfaceTexture itself.
			stopCapture();
			return mPreviewTextureListener != null ? mPreviewTextureListener.onSurfaceTextureDestroyed(CameraEncodePreview.this) : false;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
			if(mPreviewTextureListener != null) {
				mPreviewTextureListener.onSurfaceTextureUpdated(CameraEncodePreview.this);
			}
		}
	};
	
	/**
	 * rotatedBuffer is reused across frames and reallocated only when the frame byte length
	 * changes.
	 */
	private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
		private byte[] rotatedBuffer;

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			
			int encodeRotation = 0;
			if(mPreviewPosition == 1) {
				encodeRotation = ENCODE_FRONT_ROTATION;
			} else {
				encodeRotation = ENCODE_BACK_ROTATION;
			}
			
			if (rotatedBuffer == null || rotatedBuffer.length != data.length) {
				rotatedBuffer = new byte[data.length];
			}
			
			if (mIsSoftEncode) {
				// On the software path, the YV12 frame is rotated with flag 1 into rotatedBuffer,
				// which is then passed to the software encoder.
				yuv.nativeRotate(data, resolutionWidth, resolutionHeight, 1, rotatedBuffer, encodeRotation);
				if(mSoftEncode != null) {
					mSoftEncode.onReceiveVideoData(rotatedBuffer, resolutionWidth, resolutionHeight);
				}
			} else {
				switch (mBrandType) {
					// Converts into rotatedBuffer and then rotates back into data, reusing the
					// camera's array as output; data is therefore the buffer that gets queued.
					case MediaCodecUtils.ENCODE_GRAY:
						yuv.NV12toI420(data, rotatedBuffer, resolutionWidth, resolutionHeight);
						yuv.nativeRotate(rotatedBuffer, resolutionWidth, resolutionHeight, 0, data, encodeRotation);	
						if(mHardwareEncode != null) mHardwareEncode.queueFrame(data, resolutionWidth, resolutionHeight);
						break;

					// No encoding happens; every listener is told the encode is unsupported, once
					// per frame.
					case MediaCodecUtils.ENCODE_SOFT: 
						for (int i = 0; i < TUTKMedia.TK_getListeners().size(); i++) {
							TUTKMedia.TK_getListeners().get(i).onVideoEncodeUnSupport();
						}
						break;

					default: 
						// Converts NV21 to NV12 and rotates in one native call, writing into
						// rotatedBuffer.
						yuv.nativeNV21toNV12(data, data.length, resolutionWidth, resolutionHeight, rotatedBuffer, encodeRotation, false);
						if(mHardwareEncode != null) mHardwareEncode.queueFrame(rotatedBuffer, resolutionWidth, resolutionHeight);
						break;
				}
			}
		}
	};

	
	/**
	 * Copies the current view contents into a bitmap of the capture size, scales it to that size
	 * and writes it as a JPEG. Returns false when capture is not running or on an IOException.
	 */
	private boolean saveImage(String path) {
		if(!mIsStartPreview) {
			return false;
		}
		
		long startTime = System.currentTimeMillis();
		
		Bitmap bitmap = Bitmap.createBitmap(resolutionWidth, resolutionHeight, Bitmap.Config.RGB_565);
		bitmap = getBitmap(bitmap);

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		if(resolutionWidth != 0 && resolutionHeight != 0) {
			float scaleWidth = ((float) resolutionWidth) / w;
			float scaleHeight = ((float) resolutionHeight) / h;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			
			Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			File file = new File(path);
			// An existing file at the path is deleted before writing.
			if (file.exists()) {
				file.delete();
			}
			
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);			
				
				float quality = 100;
				
				// Lowers quality in steps of 5 until the scaled byte count is at most 1.2E6,
				// stopping at 10. For a bitmap of 1843200 bytes: at 95 the product is 1751040; at
				// 65 it is 1198080, so 65 is used.
				while (resizeBitmap.getByteCount() * (quality / 100) > 1.2E6F && quality != 10) {
					quality -= 5;
				}
				
				resizeBitmap.compress(Bitmap.CompressFormat.JPEG, (int)quality, out);

				out.flush();
				
				MediaLogUtils.i(TAG, "saveImage: path = " + path + " spent = " + (System.currentTimeMillis() - startTime) + " quality = " + quality);
				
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
				// Both bitmaps are recycled on the success path and on the failure path.
				if (resizeBitmap != null && !resizeBitmap.isRecycled()) resizeBitmap.recycle();
				if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			}
		} else {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
		}
		
		return false;
	}
	
	protected int getCamera() {
		return mPreviewPosition;
	}

	/**
	 * Restarts with the last encode type and mode; the boolean returned by startCapture is
	 * discarded.
	 */
	protected void switchCamera(int position) {
		this.mPreviewPosition = position;
		stopCapture();
		startCapture(mEncodeType, mIsSoftEncode);
	}
	
	/**
	 * The array is stored by reference and used at the next startCapture.
	 */
	protected void changeQuality(int[] resolution, float bitRate, int FPS, int gop) {
		this.mResolution = resolution;
		this.mBitRate = bitRate;
		this.mFrameRate = FPS;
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

	/**
	 * Scale view to fit parent
	 */
	private void scaleView() {
		// Uses the encode angle of the current camera. When that angle is 90 or 270, width and
		// height are swapped before the ratios are computed.
		int encodeRotation = 0;
		if(mPreviewPosition == 1) {
			encodeRotation = ENCODE_FRONT_ROTATION;
		} else {
			encodeRotation = ENCODE_BACK_ROTATION;
		}

		int x,y;
		if(encodeRotation == 90 || encodeRotation == 270) {
			x = resolutionHeight;
			y = resolutionWidth;
		} else {
			x = resolutionWidth;
			y = resolutionHeight;
		}

		float scaleSX = (float) mTextureViewWidth / x;
		float scaleSY = (float) mTextureViewHeight / y;
		// Example: 640x480 at 90 degrees gives x=480 and y=640; in a 1080x1920 view scaleSX=2.25
		// and scaleSY=3.0, so scaleX is about 1.333 and scaleY=0.75.
		final float scaleX = scaleSY / scaleSX;
		final float scaleY = scaleSX / scaleSY;
		
		// Posted so the scale is applied on the UI thread; startCapture calls this method as well
		// as the texture callbacks.
		post(new Runnable() {
			@Override
			public void run() {
				
				boolean scaleXEnable = false;
				boolean scaleYEnable = false;
				
				// Type 0 shrinks the axis whose ratio is below 1 (in the example, scaleY 0.75).
				// Type 1 stretches the axis whose ratio is above 1 (in the example, scaleX 1.333).
				switch (mScaleType) {		
					case 0:
						if(scaleX > 1.0) scaleYEnable = true;
						else scaleXEnable = true;
						break;
						
					case 1:	
						if(scaleX > 1.0) scaleXEnable = true;
						else scaleYEnable = true;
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
	 * Maps the sensor orientation and display rotation to preview and encode angles for one
	 * facing. A pair with no case keeps the field's previous value. Example: a front sensor at 90
	 * with ROTATION_0 gives encode 90 and preview 270; a back sensor at 90 with ROTATION_0 gives
	 * 90 for both.
	 */
	private void setOrientation(int cameraType, int cameraRotation, int surfaceRotation) {
		if(cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			MediaLogUtils.i(TAG, " camera front rotation " + cameraRotation);
			switch (cameraRotation) {
				
				case 90: {
					switch (surfaceRotation) {
						case Surface.ROTATION_0:
							ENCODE_FRONT_ROTATION = 90;
							PREVIEW_FRONT_ROTATION = 270;
							break;
	
						case Surface.ROTATION_90:
							ENCODE_FRONT_ROTATION = 180;
							PREVIEW_FRONT_ROTATION = 180;
							break;
	
						case Surface.ROTATION_180:
							ENCODE_FRONT_ROTATION = 270;
							PREVIEW_FRONT_ROTATION = 90;
							break;
	
						case Surface.ROTATION_270:
							ENCODE_FRONT_ROTATION = 0;
							PREVIEW_FRONT_ROTATION = 0;
							break;
					}
					break;
				}
				
	
				case 270: {
					switch (surfaceRotation) {
						case Surface.ROTATION_0:
							ENCODE_FRONT_ROTATION = 270;
							PREVIEW_FRONT_ROTATION = 90;
							break;
	
						case Surface.ROTATION_90:
							ENCODE_FRONT_ROTATION = 0;
							PREVIEW_FRONT_ROTATION = 0;
							break;
	
						case Surface.ROTATION_180:
							ENCODE_FRONT_ROTATION = 90;
							PREVIEW_FRONT_ROTATION = 270;
							break;
	
						case Surface.ROTATION_270:
							ENCODE_FRONT_ROTATION = 180;
							PREVIEW_FRONT_ROTATION = 180;
							break;
					}
					break;
				}
			}

			
			MediaLogUtils.i(TAG, " front preview rotation " + PREVIEW_FRONT_ROTATION + " encode rotation " + ENCODE_FRONT_ROTATION);
		} else if(cameraType == Camera.CameraInfo.CAMERA_FACING_BACK) {
			MediaLogUtils.i(TAG, "camera back rotation " + cameraRotation);
			switch (cameraRotation) {
				case 90:
					switch (surfaceRotation) {
						case Surface.ROTATION_0:
							ENCODE_BACK_ROTATION = 90;
							PREVIEW_BACK_ROTATION = 90;
							break;
	
						case Surface.ROTATION_90:
							ENCODE_BACK_ROTATION = 0;
							PREVIEW_BACK_ROTATION = 0;
							break;
	
						case Surface.ROTATION_180:
							ENCODE_BACK_ROTATION = 270;
							PREVIEW_BACK_ROTATION = 270;
							break;
	
						case Surface.ROTATION_270:
							ENCODE_BACK_ROTATION = 180;
							PREVIEW_BACK_ROTATION = 180;
							break;
					}
							
					break;
				// For back sensors at 180 or 270, only ROTATION_0 and ROTATION_90 are handled, and
				// both set 180.
				case 180:
					switch (surfaceRotation) {
						case Surface.ROTATION_0:
							ENCODE_BACK_ROTATION = 180;
							PREVIEW_BACK_ROTATION = 180;
							break;
	
						case Surface.ROTATION_90:
							ENCODE_BACK_ROTATION = 180;
							PREVIEW_BACK_ROTATION = 180;
							break;
					}
					break;
	
				case 270:
					switch (surfaceRotation) {
						case Surface.ROTATION_0:
							ENCODE_BACK_ROTATION = 180;
							PREVIEW_BACK_ROTATION = 180;
							break;
	
						case Surface.ROTATION_90:
							ENCODE_BACK_ROTATION = 180;
							PREVIEW_BACK_ROTATION = 180;
							break;
					}
					break;
			}
			
			MediaLogUtils.i(TAG, " back preview rotation " + PREVIEW_BACK_ROTATION + " encode rotation " + ENCODE_BACK_ROTATION);
		}
	}
}
