// Stand-in for com.bugtags.library.Bugtags (Bugtags bug-reporting service), written for this project from its callers:
// a plain stand-in; no reports leave the app, so start and the page events only log.
package com.bugtags.library;

import android.app.Application;
import android.util.Log;

public class Bugtags {
    private static final String TAG = "Bugtags";

    public static void start(String appKey, Application application, int invocationEvent) {
        Log.d(TAG, "reporting is off in this build");
    }

    public static void onResume(Object page) {
        Log.v(TAG, "resume " + page.getClass().getSimpleName());
    }

    public static void onPause(Object page) {
        Log.v(TAG, "pause " + page.getClass().getSimpleName());
    }
}
