/*
 * Draws a round record button with a microphone inside and animates it while recording.
 * startRecording and stopRecording set a flag and start or cancel one reused animator. The
 * animator's 0-to-1 value drives a fading ripple ring and invalidates the view on each update.
 * onDraw rebuilds the whole picture from the flag, the ripple value and the tips setting, and
 * keeps a strip below the circle for the tips text.
 */
package cn.briroza.robot.wlxq.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 录音按钮: 圆形按钮中画一个话筒. 录音时按钮变红并有向外扩散的波纹; showBottomTips(true) 时
 * 录音期间在按钮下方显示 "点击结束录音".
 */
public class MicView extends View {
    private static final int COLOR_IDLE = Color.parseColor("#4992FF");
    private static final int COLOR_RECORDING = Color.parseColor("#FF6A5C");
    private static final String TIPS = "点击结束录音";
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mRecording;
    private boolean mShowBottomTips;
    private float mRipple;
    private ValueAnimator mAnimator;

    public MicView(Context context) {
        this(context, null);
    }

    public MicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        setClickable(true);
    }

    public void startRecording() {
        mRecording = true;
        // The animator is created once and reused. Each start restarts it from 0, and it repeats
        // until it is cancelled.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1200);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mRipple = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        mAnimator.start();
        invalidate();
    }

    public void stopRecording() {
        mRecording = false;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Resetting the ripple makes the next frame show the idle button with no ring.
        mRipple = 0;
        invalidate();
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void showBottomTips(boolean show) {
        mShowBottomTips = show;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling on detach stops the endless animation from invalidating a view that is
            // off screen. mRecording keeps its value.
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With 13 sp text at density 3 the text size is 39 px, so 70.2 px at the bottom are kept
        // for the tips, and the circle is centered in the rest.
        float textSpace = mTextPaint.getTextSize() * 1.8f;
        float w = getWidth();
        float h = getHeight() - textSpace;
        float cx = w / 2f;
        float cy = h / 2f;
        float maxRadius = Math.min(w, h) / 2f;
        if (maxRadius <= 0) {
            return;
        }
        float radius = maxRadius * 0.7f;
        int color = mRecording ? COLOR_RECORDING : COLOR_IDLE;
        // The style is reset to FILL each frame because the holder strokes below leave it on
        // STROKE.
        mPaint.setStyle(Paint.Style.FILL);
        if (mRecording) {
            mPaint.setColor(color);
            // The ring grows from the button radius to the full radius while its alpha falls from
            // 90 to 0. At ripple 0.5 with maxRadius 100, the ring radius is 85 and the alpha is
            // 45.
            mPaint.setAlpha((int) (90 * (1 - mRipple)));
            canvas.drawCircle(cx, cy, radius + (maxRadius - radius) * mRipple, mPaint);
        }
        // Setting the color again restores full alpha after the translucent ring.
        mPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // 话筒: 圆角矩形的头, 下方的托架和底座
        mPaint.setColor(Color.WHITE);
        float micW = radius * 0.36f;
        float micH = radius * 0.62f;
        mRect.set(cx - micW / 2, cy - micH * 0.75f, cx + micW / 2, cy + micH * 0.25f);
        canvas.drawRoundRect(mRect, micW / 2, micW / 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius * 0.07f);
        mRect.set(cx - micW * 0.85f, cy - micH * 0.35f, cx + micW * 0.85f, cy + micH * 0.45f);
        // Angles 0 to 180 sweep clockwise from the right, so the arc is the lower half, drawn as a
        // U-shaped holder under the head. The two lines after it are the stem and the base.
        canvas.drawArc(mRect, 0, 180, false, mPaint);
        canvas.drawLine(cx, cy + micH * 0.45f, cx, cy + micH * 0.65f, mPaint);
        canvas.drawLine(cx - micW * 0.5f, cy + micH * 0.65f, cx + micW * 0.5f, cy + micH * 0.65f, mPaint);
        if (mShowBottomTips && mRecording) {
            // The baseline sits 0.4 of the text size above the bottom edge, inside the reserved
            // strip.
            canvas.drawText(TIPS, cx, getHeight() - mTextPaint.getTextSize() * 0.4f, mTextPaint);
        }
    }
}
