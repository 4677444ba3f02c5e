// Stand-in for com.hyphenate.util.EMLog (Easemob / hyphenate chat SDK), written for this project from its callers; logs to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
