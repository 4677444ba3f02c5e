package cn.briroza.robot.wlxq.gangxiang.zoomabledrawee.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Interface to handle scaling gestures.
 */
public interface ZoomableController {
    /**
     * Receives the controller's transform each time it changes, as the new matrix.
     */
    public interface Listener {
        void onTransformChanged(Matrix newTransform);
    }

    /**
     * Sets the listener that will receive notifications on scaling events.
     */
    void setListener(Listener listener);

    /**
     * Gets the current scale factor.
     */
    float getScaleFactor();

    /**
     * 重置根据图片获取的比例值
     */
    void resetScale();

    void postScale();

    /**
     * Sets the view bounds.
     */
    void setViewBounds(RectF viewBounds);

    /**
     * Sets the image bounds.
     */
    void setImageBounds(RectF imageBounds);

    /**
     * Whether the controller is enabled or not.
     */
    void setEnabled(boolean enabled);

    /**
     * Returns whether the controller is enabled or not.
     */
    boolean isEnabled();

    /**
     * Returns current transform.
     */
    Matrix getTransform();

    /**
     * Zoomable controller has to know about touch events so that it can properly
     * interpret the gestures.
     */
    boolean onTouchEvent(MotionEvent event);
}
