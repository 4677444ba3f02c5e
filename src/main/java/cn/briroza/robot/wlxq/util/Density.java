/*
 * Rescales the display metrics so that the shorter screen side always measures designWidthDp dp.
 * The first call records the original density and scaledDensity. Each call computes target values,
 * which are kept in static fields and written into the application's metrics. Lifecycle callbacks
 * then write the same values into each Activity as it is created. A font-size change recomputes
 * only the scaled density, so the user's font scale stays on top of the new density.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配: 按设计稿宽度 (dp) 改写 density, 使屏幕宽度在任何设备上都等于设计稿宽度的 dp 数.
 * 应用和之后创建的每个 Activity 都使用改写后的值; 用户改变字体大小时重新计算 scaledDensity.
 */
public class Density {
    private static float sAppDensity;
    private static float sAppScaledDensity;
    private static float sTargetDensity;
    private static float sTargetScaledDensity;
    private static int sTargetDensityDpi;

    public static void setDensity(final Application application, float designWidthDp) {
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // A zero sAppDensity marks the first call, and the original values and the configuration
        // callback are captured only then.
        if (sAppDensity == 0) {
            sAppDensity = appMetrics.density;
            sAppScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only scaledDensity is refreshed here. The new font ratio is measured against
                    // the original density, and the target density is left unchanged.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sAppScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                        sTargetScaledDensity = sTargetDensity * (sAppScaledDensity / sAppDensity);
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        // The smaller side makes the result independent of orientation. On 1080x1920 with
        // designWidthDp 360, density becomes 3.0 and densityDpi 480. With a system font ratio of
        // 1.15, the scaled density becomes 3.45.
        int width = Math.min(appMetrics.widthPixels, appMetrics.heightPixels);
        sTargetDensity = width / designWidthDp;
        sTargetScaledDensity = sTargetDensity * (sAppScaledDensity / sAppDensity);
        sTargetDensityDpi = (int) (160 * sTargetDensity);
        apply(appMetrics);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Applies the same target values to each Activity's own resources when it is
                // created.
                apply(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            }
        });
    }

    private static void apply(DisplayMetrics metrics) {
        metrics.density = sTargetDensity;
        metrics.scaledDensity = sTargetScaledDensity;
        metrics.densityDpi = sTargetDensityDpi;
    }
}
