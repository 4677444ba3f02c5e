package com.tutk.libTUTKMedia.inner;

/**
 * Gestures of GestureTextureView.
 */
public interface OnPreviewGestureListener {

    /** A drag at 1x zoom; dx and dy are the moved distance in pixels. */
    void onFling(float dx, float dy);

    /** The zoom factor after a pinch, from 1 to 5. */
    void onScale(float scale);
}
