// Stand-in for RequestQueue (library yanzhenjie NoHttp), written for this project from its callers:
// sends each added request through okhttp3 and tells its listener on the main thread: onStart, then
// onSucceed (a reply was read and parsed, whatever its status code) or onFailed, then onFinish.
// A cancelled request tells nothing more.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class RequestQueue {
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !request.isCanceled()) {
                    listener.onStart(what);
                }
            }
        });
        Call call;
        try {
            call = mClient.newCall(request.toOkHttpRequest());
        } catch (RuntimeException e) {
            deliver(what, listener, new Response<T>(request, null, null, e, 0));
            return;
        }
        request.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(what, listener, new Response<T>(request, null, null, e, SystemClock.elapsedRealtime() - start));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                Headers headers = new Headers(reply.code(), reply.headers());
                T result = null;
                Exception error = null;
                try {
                    byte[] body = reply.body() == null ? new byte[0] : reply.body().bytes();
                    result = request.parseResponse(headers, body);
                } catch (Exception e) {
                    error = e;
                } finally {
                    reply.close();
                }
                deliver(what, listener, new Response<>(request, headers, result, error, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    private <T> void deliver(final int what, final OnResponseListener<T> listener, final Response<T> response) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || response.request().isCanceled()) {
                    return;
                }
                if (response.isSucceed()) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            }
        });
    }
}
