package com.altemex.kar.client;

/**
 * 调用方回调: 开始/结束事件, 结果, 错误.
 */
public interface UniKarCallback {
    void onEvent(KarEvent event);

    void onResult(KarResult result);

    void onError(KarError error);
}
