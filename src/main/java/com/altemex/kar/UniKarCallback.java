package com.altemex.kar;

/**
 * SDK 内部接口: 可以接收调用方回调的管理类 (UniKar*ManagerImpl) 都实现它.
 */
public interface UniKarCallback {
    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);
}
