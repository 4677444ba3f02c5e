/*
 * Bean that names a bound device by its device appkey and udid. It shares its simple name with the
 * chat package's DeviceInfo, so imports must pick the intended one.
 */
package com.altemex.kar.client.device;

/**
 * 绑定的设备 (唯一标识)
 */
public class DeviceInfo {
    private String dAppkey;
    private String udid;

    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
