/*
 * Gives code with no Activity at hand the Context returned by PluginAPP.getInstance().
 */
package cn.briroza.robot.app.czbb.utils;

import android.content.Context;

import cn.briroza.robot.app.czbb.PluginAPP;

/**
 * 界面工具
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * 应用的 Context, 用来加载列表项等与页面无关的视图.
     */
    public static Context getContext() {
        return PluginAPP.getInstance();
    }
}
