package com.tutk.libTUTKMedia.utils;

/**
 * Global switches of the media layer. Debug mode turns on the info-level log.
 */
public class MediaCodecSetting {
    private static volatile boolean sDebugMode = false;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }
}
