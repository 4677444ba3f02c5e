package com.tutk.libTUTKMedia.utils;

import android.util.Log;

/**
 * Logging for the media layer. Info lines are written only in debug mode (TK_setDebug); warnings
 * and errors always.
 */
public class MediaLogUtils {
    private static final String PREFIX = "TUTKMedia_";

    public static void i(String tag, String msg) {
        if (MediaCodecSetting.isDebugMode()) {
            Log.i(PREFIX + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
