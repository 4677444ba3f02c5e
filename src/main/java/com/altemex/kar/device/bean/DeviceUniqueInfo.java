/*
 * Pairs a device udid with its dAppkey so that one value identifies a device. It is Serializable
 * with default serialization, so it can be stored or passed whole wherever Java serialization is
 * used.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * 设备唯一标识
 */
public class DeviceUniqueInfo implements Serializable {
    private String udid;
    private String dAppkey;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    /**
     * Both values are stored exactly as given, and null is accepted.
     */
    public DeviceUniqueInfo(String udid, String dAppkey) {
        this.udid = udid;
        this.dAppkey = dAppkey;
    }
}
