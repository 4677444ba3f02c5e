/*
 * Single helper that hides the soft keyboard through the window token of the given view.
 */
package com.altemex.vui.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Description: 屏幕相关工具
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param view    当前持有焦点的 View
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view, or a missing input method service, makes the call do nothing; flags of 0
        // add no extra conditions to the hide.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
