package cn.briroza.robot.wlxq.gangxiang.util;

import android.content.Context;

/**
 * Converts dp to whole pixels using the screen density, rounding to the nearest pixel by adding
 * 0.5 before truncating.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
