/*
 * Once registered as an Application's activity lifecycle callbacks, it hands each activity to
 * Bugtags when the activity comes to the foreground and again when it leaves it.
 */
package cn.briroza.robot.wlxq.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bugtags.library.Bugtags;

/**
 * Forwards only activity resume and pause to Bugtags, like FragmentLifecycleListener does for
 * fragments; every other callback is left empty.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on each resume of every activity and pairs with the onPause call below.
        Bugtags.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Bugtags.onPause(activity);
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
}
