/*
 * Read-only parameter bean for the older device calls that take DeviceParams: verification code,
 * udid to bind and device appkey have getters but no setters.
 */
package com.altemex.kar.client.device;

/**
 * 设备请求参数 (旧接口)
 */
public class DeviceParams {
    private String deviceVeriCode;
    private String bindDeviceUdid;
    private String deviceAppkey;

    public String getDeviceVeriCode() {
        return deviceVeriCode;
    }

    public String getBindDeviceUdid() {
        return bindDeviceUdid;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }
}
