/*
 * Draws a gray line, one pixel per unit of density, under each visible RecyclerView item.
 * getItemOffsets reserves the space below every item, and onDraw fills that space.
 */
package cn.briroza.robot.app.czbb.ui.Pushview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的 1dp 浅灰分割线, 画在每一项的下方.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint = new Paint();

    public SimpleDividerDecoration(Context context) {
        // Density is truncated to whole pixels with a minimum of 1; for example 2.0 gives 2 px,
        // and 0.75 gives 0, which is raised to 1.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        // Opaque light gray, written in ARGB.
        dividerPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, inside the gap that getItemOffsets
            // reserved.
            float top = child.getBottom();
            c.drawRect(child.getLeft(), top, child.getRight(), top + dividerHeight, dividerPaint);
        }
    }
}
