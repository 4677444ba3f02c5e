/*
 * Contract for looking up server time, setting a time offset, registering a client callback, and
 * setting the appkey and secret the client uses.
 */
package com.altemex.kar.util;


/**
 * 工具接口(服务器时间, appkey, secret), 由 UniKarUtilsManagerImpl 实现
 */
public interface UniKarUtilsManager {
    void getServerTimestamp();

    void setTimeDifference(int timeDifference);

    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);

    void setAppkey(String appkey);

    void setSecret(String secret);
}
