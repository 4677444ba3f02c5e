/*
 * Adapts an RxJava Subscriber so subclasses handle only values and an error message; completion is
 * ignored.
 */
package com.altemex.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * 简化的订阅者: 结果交给 onRxNext, 错误信息交给 onRxError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "RxSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError", e);
        // Only the message text is passed on, and it may be null, for example for an exception
        // created without a message.
        onRxError(e == null ? null : e.getMessage());
    }

    @Override
    public void onNext(T t) {
        onRxNext(t);
    }

    public abstract void onRxNext(T t);

    /** 出错时调用, 不关心错误的订阅者可以不实现 */
    public void onRxError(String msg) {
    }
}
