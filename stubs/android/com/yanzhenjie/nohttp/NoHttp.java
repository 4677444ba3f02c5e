// Stand-in for NoHttp (library yanzhenjie NoHttp), written for this project from its callers: holds
// the application context given to initialize() and one shared RequestQueue that sends through
// okhttp3.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {
    private static Context sContext;
    private static RequestQueue sRequestQueue;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("You must call NoHttp.initialize() in Application.");
        }
        return sContext;
    }

    public static synchronized RequestQueue getRequestQueueInstance() {
        if (sRequestQueue == null) {
            sRequestQueue = new RequestQueue();
        }
        return sRequestQueue;
    }
}
