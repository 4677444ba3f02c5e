/*
 * Writes debug-level messages to logcat under the fixed tag czbb, under a tag the caller gives, or
 * under czbb-test.
 */
package cn.briroza.robot.app.czbb.utils;

import android.util.Log;

/**
 * czbb 的日志工具
 */
public class LogUtil {

    private static final String TAG = "czbb";

    private LogUtil() {
    }

    public static void debug(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 调试输出(H5 交互等)
     */
    public static void TEST(String msg) {
        Log.d(TAG + "-test", String.valueOf(msg));
    }
}
