/*
 * Android broadcast receiver whose onReceive ignores every intent, doing nothing with the context
 * or intent.
 */
package cn.briroza.robot.app.czbb.logic.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "P2P_DEMO";
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
