/*
 * Reads the screen width in pixels and forwards dp conversion to Utils.dip2px, which rounds to the
 * nearest pixel.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算.
 */
public class MobileUtils {

    /**
     * 屏幕宽度, 像素
     */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }
}
