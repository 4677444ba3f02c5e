/*
 * Static logging helpers that turn any object into text with String.valueOf and pass it to
 * android.util.Log at debug, info or error level; a null message is logged as "null".
 */
package cn.briroza.xframework.core.android.log;

/**
 * 日志: 交给 android.util.Log, 内容可以是任意对象.
 */
public class Log {

    /**
     * Private so the class cannot be instantiated.
     */
    private Log() {
    }

    public static void d(String tag, Object msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
