/*
 * Bind reply that bindDeviceSyn returns: an int err, two text fields msg and message, and the
 * bound device's udid and appKey, all read-only.
 */
package com.altemex.kar.device.bean;

/**
 * 绑定设备 (bind3) 的返回
 */
public class DeviceBindInfoBean {
    private int err;
    private String msg;
    private String message;
    private String udid;
    private String appKey;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getUdid() {
        return udid;
    }

    public String getAppKey() {
        return appKey;
    }
}
