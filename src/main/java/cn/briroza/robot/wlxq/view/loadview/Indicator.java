/*
 * Base drawable for animated indicators. start creates, once, an endless ValueAnimator running
 * from 0 to 1 over getDuration() ms; each value is stored as the phase and the drawable
 * invalidates itself, which the host view turns into a redraw. draw(Canvas) passes the shared fill
 * Paint to the subclass's draw(Canvas, Paint), which reads getPhase() to place its shapes. Colour,
 * alpha and colour filter all go to that same Paint.
 */
package cn.briroza.robot.wlxq.view.loadview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * AVLoadingIndicatorView 画的动画图形. start 后一个循环的动画相位 (0..1) 不断变化并重画,
 * 子类在 draw(Canvas, Paint) 中按相位作图.
 */
public abstract class Indicator extends Drawable implements Animatable {
    /**
     * One Paint is used by every draw call; it is anti-aliased and filled.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;

    public Indicator() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    public int getColor() {
        return mPaint.getColor();
    }

    /**
     * 当前动画相位, 0..1.
     */
    protected float getPhase() {
        return mPhase;
    }

    /**
     * 一个动画周期的时长, 毫秒.
     */
    protected long getDuration() {
        return 1000;
    }

    protected abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, mPaint);
    }

    @Override
    public void start() {
        if (mAnimator == null) {
            // The animator is created on the first start and reused after that, so getDuration is
            // read only once.
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(getDuration());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The phase follows the animator's default interpolator, so it does not
                    // advance in a straight line with time.
                    mPhase = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }
        // Calling start while the animator is already running does not restart the cycle.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator != null) {
            // cancel leaves mPhase at its last value, so a stopped indicator keeps drawing its
            // last frame.
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // Returns false before the first start and after stop.
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
