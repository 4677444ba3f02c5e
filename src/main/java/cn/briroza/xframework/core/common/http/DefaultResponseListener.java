/*
 * Adapts NoHttp's OnResponseListener to ResponseListener. onStart and onFinish are passed through
 * whenever a listener exists, while onSucceed and onFailed are dropped once the request is
 * canceled. A delivered response whose Result is missing or not accepted is reported through
 * onFailed, so ResponseListener.onSucceed receives only accepted results.
 */
package cn.briroza.xframework.core.common.http;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 把 NoHttp 的回调转成 ResponseListener 的回调: 服务器受理时 onSucceed, 服务器拒绝时 onFailed
 * 带服务器的提示, 网络或解析出错时 onFailed 带错误说明.
 */
public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {

    private final AbstractRequest<T> request;
    private final ResponseListener<T> listener;

    public DefaultResponseListener(AbstractRequest<T> request, ResponseListener<T> listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onStart(int what) {
        if (listener != null) {
            listener.onStart(what);
        }
    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        // Checked on every callback: a canceled request delivers no result, but onFinish still
        // runs.
        if (listener == null || request.isCanceled()) {
            return;
        }
        Result<T> result = response.get();
        if (result != null && result.isSucceed()) {
            listener.onSucceed(what, result);
        } else {
            // A null Result gives an empty reason; a refused reply gives the server's msg, which
            // may itself be null.
            listener.onFailed(what, result == null ? "" : result.getMessage());
        }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        if (listener == null || request.isCanceled()) {
            return;
        }
        Exception e = response.getException();
        // Falls back to fixed text when there is no exception or it has no message.
        listener.onFailed(what, e == null || e.getMessage() == null ? "网络错误" : e.getMessage());
    }

    @Override
    public void onFinish(int what) {
        if (listener != null) {
            listener.onFinish(what);
        }
    }
}
