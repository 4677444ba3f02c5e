/*
 * Tracks the most recently resumed Activity in a static field, fed by lifecycle callbacks that
 * init registers on the Application. Only resume and destroy events change it; pause and stop
 * leave it set. getTopActivity returns null before init, before any resume, or after the tracked
 * activity is destroyed.
 */
package cn.briroza.robot.app.czbb.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录最上层的 Activity: 最近一次 resume 的那个, 直到它被销毁 (锁屏暂停时仍算在最上层).
 */
public class WindowUtils {

    /**
     * Holds a strong reference until that activity's onActivityDestroyed clears it.
     */
    private static Activity sTopActivity;

    private WindowUtils() {
    }

    /**
     * 应用启动时调用一次, 开始跟踪 Activity.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the field only when the destroyed activity is the tracked one, so
                // destroying a background activity leaves a newer top activity in place.
                if (sTopActivity == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    /**
     * 最上层的 Activity, 没有时为 null.
     */
    public static Activity getTopActivity() {
        return sTopActivity;
    }
}
