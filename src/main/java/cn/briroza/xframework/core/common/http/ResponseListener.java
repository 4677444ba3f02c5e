package cn.briroza.xframework.core.common.http;

import cn.briroza.xframework.core.android.log.Log;

/**
 * 请求回调, 都在主线程: onStart, 然后 onSucceed(服务器受理) 或 onFailed(网络错误或服务器拒绝,
 * 带原因), 最后 onFinish. 子类只需覆盖关心的方法.
 */
public abstract class ResponseListener<T> {

    public void onStart(int what) {
    }

    public void onSucceed(int what, Result<T> result) {
    }

    public void onFailed(int what, String error) {
        Log.e("http", what + " failed: " + error);
    }

    public void onFinish(int what) {
    }
}
