/*
 * Draws 26 rounded vertical bars spread evenly across the bounds, each centred vertically. Their
 * heights come from a sine wave that travels along the row as the phase advances through each 1600
 * ms cycle, multiplied by a fixed factor for each bar.
 */
package cn.briroza.robot.wlxq.view.waveview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.briroza.robot.wlxq.view.loadview.Indicator;

/**
 * 播放器中的声波动画: 一排竖线随动画相位起伏, 停止时保持静止.
 */
public class AudioPlayProgressView extends Indicator {
    private static final int LINE_COUNT = 26;
    private final RectF mLine = new RectF();

    @Override
    protected long getDuration() {
        return 1600;
    }

    @Override
    protected void draw(Canvas canvas, Paint paint) {
        Rect b = getBounds();
        // Nothing is drawn while the bounds are empty, for example before layout.
        if (b.width() <= 0 || b.height() <= 0) {
            return;
        }
        // Each bar takes 40% of its slot and is centred in it: a width of 260 px gives 10 px slots
        // and 4 px bars that start 3 px into each slot.
        float slot = b.width() / (float) LINE_COUNT;
        float lineWidth = slot * 0.4f;
        float cy = b.exactCenterY();
        for (int i = 0; i < LINE_COUNT; i++) {
            double wave = Math.sin(2 * Math.PI * (getPhase() + i / (double) LINE_COUNT) * 2);
            // (wave+1)/2 lies in 0..1 and the per-bar factor in 0.5..1, so scale stays within
            // 0.2..1.0 of half the height.
            float scale = (float) (0.2 + 0.8 * (wave + 1) / 2 * (0.5 + 0.5 * Math.abs(Math.sin(i * 1.3))));
            float half = b.height() / 2f * scale;
            float left = b.left + i * slot + (slot - lineWidth) / 2;
            mLine.set(left, cy - half, left + lineWidth, cy + half);
            canvas.drawRoundRect(mLine, lineWidth / 2, lineWidth / 2, paint);
        }
    }
}
