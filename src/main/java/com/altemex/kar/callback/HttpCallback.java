package com.altemex.kar.callback;

/**
 * 异步请求的回调.
 *
 * @param <T> 解析出的结果类型
 */
public interface HttpCallback<T> {
    /**
     * @param errorCode 服务器返回的错误码, 0 为成功
     * @param message   服务器返回的信息
     * @param result    解析出的结果
     */
    void onResponse(int errorCode, String message, T result);

    /** 请求失败 (网络或解析异常) */
    void onError(String error);
}
