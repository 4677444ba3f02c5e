/*
 * A TextureView that lets the user pinch-zoom its content between 1x and 5x, drag the zoomed
 * content without leaving gaps at the edges, report a fling at 1x, and fire a click. Every touch
 * event first goes to a ScaleGestureDetector, whose listener rescales the shared mScaleMatrix.
 * onTouch then pans that matrix using the average position of all pointers. Both paths apply the
 * matrix through setTransform. The isCheckClick flag is set on each down and cleared by a pinch, a
 * fling or a drag, and it decides whether ACTION_UP counts as a click.
 */
package com.tutk.libTUTKMedia.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.ViewConfiguration;
import android.view.View;

import com.tutk.libTUTKMedia.inner.OnPreviewGestureListener;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

import java.lang.reflect.Method;

public class GestureTextureView extends android.view.TextureView implements View.OnTouchListener {
    private static final String TAG = "GestureTextureView";
    private final Matrix mScaleMatrix = new Matrix();
    /**
     * Scratch array reused by getScale so that reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Last average pointer position, used for per-move deltas; reset whenever the pointer count
     * changes, so adding or lifting a finger does not cause a jump.
     */
    private float mLastX, mLastY;
    private float mDownX, mDownY;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Recomputed on each move: an axis is false when the content is narrower than the view on it,
     * which turns off both panning and edge clamping on that axis.
     */
    private boolean isCheckTopAndBottom = true;
    private boolean isCheckLeftAndRight = true;
    private boolean isCheckClick = true;
    private OnPreviewGestureListener mPreviewGestureListener;
    private View.OnClickListener mOnClickListener;
    private int lastPointerCount;

    public GestureTextureView(Context context) {
        this(context, null);
    }

    public GestureTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clicks are decided in onTouch, and setOnClickListener only stores the listener. As a
        // result, a pinch, fling or drag cancels the click.
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
        // The view is its own touch listener, so onTouch sees every event.
        setOnTouchListener(this);
    }

    public void setOnPreviewGestureListener(OnPreviewGestureListener listener) {
        mPreviewGestureListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector handles the event first, so onScale can clear isCheckClick before this
        // event is processed.
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // average position of all pointers
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // For example, with one finger at x=100, a second landing at x=300 moves the average to
        // 200; resetting the last position makes dx 0 rather than 100.
        if (pointerCount != lastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        lastPointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        // getAction is not masked, so pointer down and up events carry index bits and match no
        // case; the pointer-count reset above handles them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCheckClick = true;
                mDownX = x;
                mDownY = y;
                // When the content is larger than the view, the parent is asked not to intercept,
                // so drags pan the content instead of scrolling the parent.
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - mLastX;
                float dy = y - mLastY;
                isCheckTopAndBottom = isCheckLeftAndRight = true;
                if (rectF.width() < getWidth()) {
                    isCheckLeftAndRight = false;
                }

                if (rectF.height() < getHeight()) {
                    isCheckTopAndBottom = false;
                }

                // At 1x, before a click is ruled out, mLastX is not updated, so dx adds up from
                // the start of the touch: moves of 40, 80 and 120 px right report onFling(120, 0)
                // once on the third event, and isCheckClick then blocks any repeat. Small moves
                // here do not cancel the click.
                if (getScale() == SCALE_MIN && isCheckClick) {
                    if (Math.abs(dx) >= FLING_DISTANCE || Math.abs(dy) >= FLING_DISTANCE) {
                        if (mPreviewGestureListener != null) {
                            mPreviewGestureListener.onFling(dx, dy);
                        }
                        isCheckClick = false;
                    }
                    break;
                }

                if (!isCheckLeftAndRight) {
                    dx = 0;
                }
                if (!isCheckTopAndBottom) {
                    dy = 0;
                }

                // Dragging past the touch slop is no click.
                if (Math.hypot(x - mDownX, y - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isCheckClick = false;
                }
                // Pan speed is the zoom level clamped to between 0.5 and 2; at 3x a 10 px finger
                // move shifts the content 20 px.
                float scale = getScale();
                if (scale > SPEED_MAX) scale = SPEED_MAX;
                if (scale < SPEED_MIN) scale = SPEED_MIN;
                mScaleMatrix.postTranslate(dx * scale, dy * scale);
                checkMatrixBounds();
                setTransform(mScaleMatrix);
                mLastX = x;
                mLastY = y;
                break;
            // Resetting the count makes the next gesture's first event reset the last position.
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                // A click fires only if no pinch, fling or drag happened since ACTION_DOWN.
                if (mOnClickListener != null && isCheckClick)
                    mOnClickListener.onClick(view);
                break;
        }
        return true;
    }

    /**
     * Keeps the scaled content against the view edges and centers it when it is smaller than the view.
     */
    private void checkBorderAndCenterWhenScale() {
        float deltaX = 0;
        float deltaY = 0;
        final RectF rect = getMatrixRectF();
        final int width = getWidth();
        final int height = getHeight();

        // When the content covers an axis, any gap at either edge is closed by shifting it back
        // flush.
        if (rect.width() >= width) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }

        if (rect.height() >= height) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }

        }

        // Content smaller than the view is centered: in a 1000 px wide view, a rect spanning 100
        // to 700 gets 500 - 700 + 300 = 100 and moves to 200 to 800.
        if (rect.width() < width) {
            deltaX = width * 0.5f - rect.right + rect.width() * 0.5f;
        }
        if (rect.height() < height) {
            deltaY = height * 0.5f - rect.bottom + rect.height() * 0.5f;
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Returns the view bounds mapped through the current matrix.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF();
        // The content is taken to fill the view at identity, so mapping the view rect gives the
        // on-screen bounds; 2x about the center of a 1000x500 view gives (-500, -250, 1500, 750).
        rectF.set(0, 0, getWidth(), getHeight());
        mScaleMatrix.mapRect(rectF);

        return rectF;
    }

    /**
     * @return the current horizontal scale
     */
    private float getScale() {
        // Only the x scale is read; postScale always uses equal factors, so x and y stay the same.
        mScaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Prevents the content from being dragged away from the view edges.
     */
    private void checkMatrixBounds() {
        final RectF rect = getMatrixRectF();

        float deltaX = 0, deltaY = 0;
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        // Only axes whose flag is set are clamped; when both edges of an axis have gaps, the
        // bottom or right check runs later and wins.
        if (rect.top > 0 && isCheckTopAndBottom) {
            deltaY = -rect.top;
        }
        if (rect.bottom < viewHeight && isCheckTopAndBottom) {
            deltaY = viewHeight - rect.bottom;
        }
        if (rect.left > 0 && isCheckLeftAndRight) {
            deltaX = -rect.left;
        }
        if (rect.right < viewWidth && isCheckLeftAndRight) {
            deltaX = viewWidth - rect.right;
        }
        mScaleMatrix.postTranslate(deltaX, deltaY);
    }

    @SuppressLint("PrivateApi")
    @Override
    public void setTransform(Matrix transform) {
        // After the normal call, TextureView's private applyTransformMatrix is invoked by
        // reflection; if that fails, the exception is only logged and only the super call's effect
        // remains.
        super.setTransform(transform);
        try {
            Method method = TextureView.class.getDeclaredMethod("applyTransformMatrix");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            MediaLogUtils.e(TAG, e.toString());
        }
    }

    ScaleGestureDetector.SimpleOnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isCheckClick = false;
            float currentScale = getScale();
            float scaleFactor = detector.getScaleFactor();
            // Scales only when zooming in below the maximum or zooming out above the minimum;
            // other pinches do nothing but still cancel the click.
            if ((currentScale < SCALE_MAX && scaleFactor > SCALE_MIN) || (currentScale > SCALE_MIN && scaleFactor < SCALE_MIN)) {
                // Current 1.2 with factor 0.8 would give 0.96, so the factor becomes 1 / 1.2 and
                // the matrix is then reset to identity to clear leftover translation; current 4.5
                // with factor 1.2 would give 5.4, so the factor becomes 5 / 4.5 and the scale
                // lands at 5.0.
                boolean reachesMin = scaleFactor * currentScale < SCALE_MIN;
                if (reachesMin) {
                    scaleFactor = SCALE_MIN / currentScale;
                }
                if (scaleFactor * currentScale > SCALE_MAX) {
                    scaleFactor = SCALE_MAX / currentScale;
                }
                mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                if (reachesMin) {
                    mScaleMatrix.reset();
                }
                // Fixes edges and centering before the transform is applied, so the listener gets
                // the scale that is actually shown.
                checkBorderAndCenterWhenScale();
                setTransform(mScaleMatrix);
                if (mPreviewGestureListener != null) {
                    mPreviewGestureListener.onScale(getScale());
                }
            }
            return true;
        }
    };

    private static final float SCALE_MAX = 5.0f;
    private static final float SCALE_MIN = 1.0f;
    private static final float SPEED_MAX = 2.0f;
    private static final float SPEED_MIN = 0.5f;
    /**
     * Compared directly with pointer coordinates in pixels, with no density scaling.
     */
    private static final float FLING_DISTANCE = 110;
}
