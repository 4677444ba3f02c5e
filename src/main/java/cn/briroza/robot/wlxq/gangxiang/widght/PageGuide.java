/*
 * Draws one oval dot per page in a centered horizontal row. setCount rebuilds the dots and marks
 * the first one, and setSelected recolors every dot for the chosen page.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图下方的圆点指示器，当前页为白色，其余为半透明
 */
public class PageGuide extends LinearLayout {

    public PageGuide(Context context) {
        this(context, null);
    }

    public PageGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param count  圆点个数
     * @param sizePx 圆点直径
     */
    public void setCount(int count, int sizePx) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(sizePx, sizePx);
            // Half the diameter on each side leaves a gap of one diameter between neighbours; for
            // example, 10 px dots sit 10 px apart.
            params.leftMargin = sizePx / 2;
            params.rightMargin = sizePx / 2;
            addView(dot, params);
        }
        // The first dot starts selected, matching page 0 of a freshly set adapter.
        setSelected(0);
    }

    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets its own drawable, so recoloring one never changes another. A position
            // outside 0 to count-1 leaves every dot dim.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.argb(128, 255, 255, 255));
            getChildAt(i).setBackground(drawable);
        }
    }
}
