// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (uuzuche lib_zxing), written for this project from its callers.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    /** The library measured the screen for its scan frame here; the stand-in scanner draws no frame. */
    public static void initDisplayOpinion(Context context) {
    }
}
