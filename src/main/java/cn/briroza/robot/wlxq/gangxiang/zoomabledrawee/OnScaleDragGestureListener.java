package cn.briroza.robot.wlxq.gangxiang.zoomabledrawee;

/**
 * Callback for drag, fling and scale gestures.
 */
public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    /**
     * startX and startY give where the fling began, and the velocities run along the x and y axes.
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
