/*
 * Draws a horizontal progress bar: a filled segment whose length follows progress, the text
 * "progress/max" placed just after it, and a grey track after the text. setMax and setProgress
 * keep progress within 0..max and request a redraw. onDraw works out every position from the
 * current width, text width and text size, so no layout results are stored. Height is measured
 * from the text size alone.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 带数字的横向进度条: 左段为已完成, 中间显示 "进度/最大值", 右段为未完成.
 */
public class NumberProgressBar extends View {
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stays positive because setMax ignores 0 and below, which matters since onDraw divides by it.
     */
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.parseColor("#4992FF"));
        mReachedPaint.setStrokeWidth(3 * density);
        mUnreachedPaint.setColor(Color.parseColor("#DDDDDD"));
        mUnreachedPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(Color.parseColor("#4992FF"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setProgress(int progress) {
        // Clamped against the current max; e.g. with max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.6 times the text size plus vertical padding; e.g. 12sp at a scale of 2 is 24px of
        // text, giving 38px plus padding.
        int height = (int) (mTextPaint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = mProgress + "/" + mMax;
        float textWidth = mTextPaint.measureText(text);
        float gap = mTextPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        // Length left for the bar once the text and a gap on each side of it are set aside, so at
        // full progress the text ends at the right padding.
        float width = getWidth() - getPaddingRight() - left - textWidth - 2 * gap;
        float cy = getHeight() / 2f;
        // e.g. 300px of bar length at progress 25 of 100 ends the filled part 75px past the left
        // padding.
        float reachedEnd = left + width * mProgress / mMax;
        if (mProgress > 0) {
            canvas.drawLine(left, cy, reachedEnd, cy, mReachedPaint);
        }
        float textStart = reachedEnd + gap;
        // Centres the text on cy: ascent is negative, so subtracting half of descent plus ascent
        // moves the baseline down by half the glyph height.
        canvas.drawText(text, textStart, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + gap;
        float end = getWidth() - getPaddingRight();
        // The grey track is skipped when the text already reaches the right edge, as it does at
        // full progress.
        if (unreachedStart < end) {
            canvas.drawLine(unreachedStart, cy, end, cy, mUnreachedPaint);
        }
    }
}
