package com.tutk.libTUTKMedia.inner;

import android.view.TextureView;

/**
 * Surface events of a preview view (CameraDecodePreview, CameraEncodePreview, CameraEncodePreview2).
 */
public interface OnPreviewTextureListener {

    void onSurfaceTextureAvailable(TextureView view, int width, int height);

    void onSurfaceTextureSizeChanged(TextureView view, int width, int height);

    /** Returning true lets the view release its SurfaceTexture. */
    boolean onSurfaceTextureDestroyed(TextureView view);

    void onSurfaceTextureUpdated(TextureView view);
}
