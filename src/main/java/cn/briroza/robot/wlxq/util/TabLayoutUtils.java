/*
 * Narrows TabLayout indicators by rebuilding each tab's layout. Padding is cleared, every tab gets
 * an equal share of the strip width, and the requested margins are taken from both sides.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 指示线宽度调整: 给每个 tab 两侧留出边距, 指示线随 tab 变窄.
 */
public class TabLayoutUtils {

    /**
     * @param leftDp  每个 tab 左侧的边距, dp
     * @param rightDp 每个 tab 右侧的边距, dp
     */
    public static void setUpIndicatorWidth(TabLayout tabLayout, int leftDp, int rightDp, Context context) {
        // TabLayout 唯一的子 View 是放各个 tab 的横向 LinearLayout.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int left = dp2px(context, leftDp);
        int right = dp2px(context, rightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally among the tabs, whatever their
            // content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    private static int dp2px(Context context, int dp) {
        // The cast truncates, so 10 dp at density 2.75 gives 27 pixels here, where Utils.dip2px
        // rounds to 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
