/*
 * Clips the image's drawing to a rounded rectangle covering the whole view, with corner radius
 * mCornerRadius in pixels. A radius of zero or less draws as a plain ImageView.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片 (封面等), 默认圆角半径 6dp.
 */
public class RoundCornerImageView extends ImageView {
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * 圆角半径, 像素.
     */
    protected float mCornerRadius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in pixels; e.g. 12px at density 2.
        mCornerRadius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Bounds are the full view rather than the padded content area, and they are rebuilt on
        // each draw, so size changes need no extra hook.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // The saved count lets restoreToCount remove the clip even if super.onDraw leaves extra
        // saves on the canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
