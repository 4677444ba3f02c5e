/*
 * Holds one process-wide application Context that utility classes read through getContext. It
 * stays null until Build.init(context).perform() has run, and calling perform again replaces it.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.content.Context;

/**
 * 社区模块的初始化：Application 启动时调用 Configuration.Build.init(ctx).perform()，
 * 之后 SharedUtils 等工具类通过 getContext() 取得应用的 Context。
 */
public class Configuration {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static class Build {
        private final Context mContext;

        private Build(Context context) {
            // Keeping the application context rather than the one passed in keeps an Activity out
            // of the static field.
            mContext = context.getApplicationContext();
        }

        public static Build init(Context context) {
            return new Build(context);
        }

        public void perform() {
            sContext = mContext;
        }
    }
}
