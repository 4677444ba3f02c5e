/*
 * Immutable outcome of one request: whether the server accepted it, the parsed data, and the
 * server's or error message. AbstractRequest builds it and DefaultResponseListener reads it.
 */
package cn.briroza.xframework.core.common.http;

/**
 * 一次请求的结果: 服务器是否受理, 受理时的数据, 以及服务器给出的提示(失败时为原因).
 */
public class Result<T> {

    private final boolean succeed;
    /**
     * Null when the request was not accepted, and also possibly null when it was, for example from
     * EntityRequest with no data.
     */
    private final T result;
    private final String message;

    public Result(boolean succeed, T result, String message) {
        this.succeed = succeed;
        this.result = result;
        this.message = message;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{succeed=" + succeed + ", result=" + result + ", message=" + message + "}";
    }
}
