/*
 * Wraps findViewById on an Activity, a View or a Dialog and casts the result to whatever View
 * subtype the caller assigns it to.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * findViewById 的泛型工具类
 */

public final class FindView {
    /**
     * The cast is unchecked, so a wrong target type fails at the caller's assignment with
     * ClassCastException, and an unknown id gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Activity activity, int viewId) {
        return (T) activity.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Dialog dialog, int viewId) {
        return (T) dialog.findViewById(viewId);
    }
}
