/*
 * Holds a device udid with online and playing states kept as ints; they can be set only by a
 * reflective mapper.
 */
package com.altemex.kar.device.bean;

/**
 * 设备状态 (qDeviceStatus)
 */
public class DeviceStatusInfo {
    private String udid;
    private int online;
    private int playing;

    public String getUdid() {
        return udid;
    }

    public int getOnline() {
        return online;
    }

    public int getPlaying() {
        return playing;
    }
}
