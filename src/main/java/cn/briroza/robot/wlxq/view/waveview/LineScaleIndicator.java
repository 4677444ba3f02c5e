/*
 * Draws 42 rounded vertical bars across the bounds. setCount decides how many bars from the left
 * are drawn at the paint's full alpha; the rest are drawn at one third of it. Bar heights depend
 * on their position, and while the animation runs they also follow a sine wave of the phase.
 */
package cn.briroza.robot.wlxq.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.briroza.robot.wlxq.view.loadview.Indicator;

/**
 * 录音进度波形: 一排 LINE_COUNT 根竖线, 前 count 根 (已录的时间) 用实色, 其余淡色.
 * 动画运行时竖线高度像声波一样起伏.
 */
public class LineScaleIndicator extends Indicator {
    public static final int LINE_COUNT = 42;
    private final RectF mLine = new RectF();
    private int mCount;

    /**
     * @param count 已走过的格数, 0..LINE_COUNT
     */
    public void setCount(int count) {
        // The value is clamped to the valid range: -3 becomes 0 and 50 becomes 42.
        mCount = Math.max(0, Math.min(count, LINE_COUNT));
        invalidateSelf();
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        // The alpha is saved and restored after the loop because the Paint is shared with the base
        // class. With alpha 255, counted bars use 255 and the others use 85.
        int alpha = paint.getAlpha();
        float slot = b.width() / (float) LINE_COUNT;
        float lineWidth = slot * 0.5f;
        float cy = b.exactCenterY();
        for (int i = 0; i < LINE_COUNT; i++) {
            float scale = waveScale(i);
            float half = b.height() / 2f * scale;
            float left = b.left + i * slot + (slot - lineWidth) / 2;
            mLine.set(left, cy - half, left + lineWidth, cy + half);
            paint.setAlpha(i < mCount ? alpha : alpha / 3);
            canvas.drawRoundRect(mLine, lineWidth / 2, lineWidth / 2, paint);
        }
        paint.setAlpha(alpha);
    }

    private float waveScale(int i) {
        // The base height lies in 0.35..0.60; while running, the wave adds 0..0.3, so running
        // heights stay within 0.35..0.9.
        double base = 0.35 + 0.25 * Math.abs(Math.sin(i * 0.7));
        if (!isRunning()) {
            return (float) base;
        }
        // i/10.0 shifts each bar by a tenth of a cycle, so the wave pattern repeats every 10 bars.
        double wave = Math.sin(2 * Math.PI * (getPhase() + i / 10.0));
        return (float) Math.min(1.0, base + 0.3 * (wave + 1) / 2);
    }
}
