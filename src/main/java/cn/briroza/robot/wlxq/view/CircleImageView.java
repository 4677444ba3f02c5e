/*
 * Makes the inherited rounded-corner image view circular by recomputing its corner radius whenever
 * the size changes.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片 (头像, 分类图标): 圆角半径取宽高较小者的一半.
 */
public class CircleImageView extends RoundCornerImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is written after the superclass has handled the size change. It is half the
        // shorter side, so a 100x80 view gets radius 40.
        mCornerRadius = Math.min(w, h) / 2f;
    }
}
