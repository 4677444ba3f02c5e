// Stand-in for com.tencent.smtt.sdk.QbSdk (Tencent X5 web SDK), written for this project from its callers.
// There is no X5 core here: pages are shown by the system android.webkit.WebView, so the
// initialisation reports at once that the X5 view is not in use.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
