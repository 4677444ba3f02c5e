/*
 * Checks whether the GPS location provider is on and, if it is not, asks the user to open the
 * system location settings. The prompt cannot be dismissed with back or by tapping outside it;
 * only its two buttons close it.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;

/**
 * GPS权限的检测、开启
 */
public class GPSPermission {

    private static final String TAG = "==GPSPermission";

    /**
     * activity supplies the location service and hosts both the dialog and the settings screen
     * launched from it.
     */
    public static void initGPS(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);

        // 判断GPS模块是否开启，如果没有则开启
        if (!locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

            Log.d(TAG, "---> 判断GPS模块是否开启，如果没有则开启");

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage("要使用定位功能，请打开GPS连接");

            dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    //转到手机设置界面，用户设置GPS
                    Log.d(TAG, "---> 设置");
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 returns the result to activity's onActivityResult when the
                    // user comes back; the GPS state is not checked again here.
                    activity.startActivityForResult(intent, 0); //设置完成后返回到原来的界面
                }
            });

            dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    Log.d(TAG, "---> 取消");
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
                Log.d(TAG, "---> GPS模块已开启");
        }
    }
}
