package com.tutk.p2p.utils;

import android.util.Log;

/**
 * Logging for the P2P layer; every tag is prefixed so the layer's lines can be filtered together.
 */
public class P2PLogUtils {
    private static final String PREFIX = "TUTKP2P_";

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
