// Stand-in for OnResponseListener (library yanzhenjie NoHttp), written for this project from its
// callers: told on the main thread that a request starts, succeeded or failed, and finished; what is
// the number it was added to the queue with.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
