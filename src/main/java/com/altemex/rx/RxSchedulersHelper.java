/*
 * Packages a reusable Transformer for compose, so a chain does its work on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.altemex.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换: 在 io 线程执行, 在主线程接收结果.
 */
public class RxSchedulersHelper {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves subscription and upstream work to io; observeOn then hands
                // each emission to the main looper.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
