/*
 * Loads the native library and stops the app unless the native check accepts its package name.
 * check() gets the running Application by reflection on android.app.ActivityThread and passes its
 * package name to checkPackageName. A null Application or a -1 result ends in UnknownError, so
 * callers must expect check() to throw rather than return a status.
 */
package com.tutk.libTUTKMedia.permission;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class PermissionCheck {

    static {
        // Runs once when the class is initialised, before any native call; if the library cannot
        // be loaded, class initialisation fails and check() is never reached.
        System.loadLibrary("media_permission");
    }

    // 检测包名是否允许使用，不允许时返回 -1
    private static native int checkPackageName(String packageName);

    public static void check() {
        Application application = getApplication();
        if (application == null) {
            throw new UnknownError("Unknown Application!");
        } else {
            // 检测应用
            if (-1 == checkPackageName(application.getPackageName())) {
                throw new UnknownError("Please use permissible package name!");
            }
        }
    }

    // 获得应用
    public static Application getApplication() {
        Application application = null;
        try {
            // Reflection is used because ActivityThread is not public SDK API; any lookup or
            // invoke failure is printed and leaves application null, which check() turns into an
            // UnknownError.
            Class atClass = Class.forName("android.app.ActivityThread");
            Object thread = atClass.getMethod("currentActivityThread").invoke(null,
                    (Object[]) null);
            Object app = atClass.getMethod("getApplication")
                    .invoke(thread, (Object[]) null);
            application = (Application) app;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return application;
    }
}
