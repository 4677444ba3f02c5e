/*
 * Internal callback with three hooks. Only onResult and onError must be implemented, since onEvent
 * has an empty default.
 */
package com.altemex.kar;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

/**
 * SDK 内部回调: OkHttpUtils 把网络结果交给它, 由各管理类解析后再转给调用方的回调.
 */
public interface UniKarInnerCallback {
    /** 开始/结束事件; 不关心事件的回调可以不实现 */
    default void onEvent(KarEvent event) {
    }

    void onResult(KarResult result);

    void onError(KarError error);
}
