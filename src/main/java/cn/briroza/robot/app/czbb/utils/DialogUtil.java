/*
 * Builds and at once shows an alert about a missing network connection. The positive button opens
 * the system wireless settings, and the negative button has no listener, so it only closes the
 * dialog.
 */
package cn.briroza.robot.app.czbb.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 通用对话框
 */
public class DialogUtil {

    private DialogUtil() {
    }

    /**
     * 提示网络不可用, "设置" 打开系统的网络设置.
     */
    public static void showNetNoAvailableDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("网络不可用")
                .setMessage("当前网络不可用, 请检查网络设置")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the
                        // context passed in is not an Activity, such as the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
