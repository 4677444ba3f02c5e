/*
 * Hosts one Indicator drawable, draws it inside the padding, and runs its animation only while the
 * view is both attached to a window and visible. setIndicator, onAttachedToWindow,
 * onDetachedFromWindow and onVisibilityChanged each start or stop the indicator by that rule. The
 * view registers itself as the drawable's callback, so every invalidateSelf from the animation
 * becomes a redraw of the view. onSizeChanged keeps the drawable's bounds matched to the content
 * area.
 */
package cn.briroza.robot.wlxq.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示一个 Indicator 动画的 View: 可见并挂到窗口上时动画自动开始, 隐藏或移除时停止.
 */
public class AVLoadingIndicatorView extends View {
    private Indicator mIndicator;
    /**
     * This colour is applied to each indicator passed to setIndicator later, so calling
     * setIndicatorColor first still takes effect.
     */
    private int mIndicatorColor = Color.WHITE;

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Indicator getIndicator() {
        return mIndicator;
    }

    public void setIndicator(Indicator indicator) {
        // Setting the same indicator again does nothing, so its animation is not stopped and
        // restarted.
        if (mIndicator == indicator) {
            return;
        }
        // The old indicator is detached and stopped so that its animator no longer invalidates
        // this view.
        if (mIndicator != null) {
            mIndicator.setCallback(null);
            mIndicator.stop();
        }
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setColor(mIndicatorColor);
            indicator.setCallback(this);
            updateBounds();
            // The indicator starts at once only if it could be seen; otherwise onAttachedToWindow
            // or onVisibilityChanged starts it later.
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                indicator.start();
            }
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) {
            mIndicator.setColor(color);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Recognising the indicator here lets its invalidations go through this view.
        return who == mIndicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == mIndicator) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        if (mIndicator != null) {
            // Bounds are the content box: a 200x100 view with 10 px padding on every side gives
            // (10, 10, 190, 90). Before layout the width is 0, so the box can have negative size
            // until onSizeChanged runs.
            mIndicator.setBounds(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIndicator != null && getVisibility() == VISIBLE) {
            mIndicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mIndicator != null) {
            mIndicator.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mIndicator == null) {
            return;
        }
        // visibility belongs to changedView, which may be an ancestor, so this view's own
        // visibility and its attachment are checked as well.
        if (visibility == VISIBLE && getVisibility() == VISIBLE && isAttachedToWindow()) {
            mIndicator.start();
        } else {
            mIndicator.stop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }
}
