/*
 * Static helper that reads the versionName of the running app's own package.
 */
package cn.briroza.xframework.core.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息.
 */
public class PackageUtil {

    /**
     * No instances; the only method is static.
     */
    private PackageUtil() {
    }

    /**
     * 本应用的版本名, 取不到时为空串.
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 requests no optional package data, since only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // Both return paths give a non-null string.
            return "";
        }
    }
}
