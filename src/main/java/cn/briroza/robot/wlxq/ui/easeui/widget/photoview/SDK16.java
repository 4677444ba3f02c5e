package cn.briroza.robot.wlxq.ui.easeui.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Contains methods only available in API16+
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class SDK16 {

    /**
     * Callers must check the running API level first, because View.postOnAnimation does not exist
     * below API 16.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        // only available in API16+
        view.postOnAnimation(runnable);
    }

}
