/*
 * Serializable, read-only snapshot of a device's base state with getters only: udid, online,
 * batPer, imgVer, appVer, sdCard, sleepIdleTime, shutdownTime, ttsPronouncePersonId,
 * ttsPronouncePersonName and playMode.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * 设备基本信息 (showDeviceInfo)
 */
public class DeviceBaseInfo implements Serializable {
    private String udid;
    /**
     * The only int field; every other field is a String, so numeric-looking values arrive as text
     * and must be parsed by the caller.
     */
    private int online;
    private String batPer;
    private String imgVer;
    private String appVer;
    private String sdCard;
    private String sleepIdleTime;
    private String shutdownTime;
    private String ttsPronouncePersonId;
    private String ttsPronouncePersonName;
    /**
     * Held as free text; this class defines no set of allowed values.
     */
    private String playMode;

    public String getUdid() {
        return udid;
    }

    public int getOnline() {
        return online;
    }

    public String getBatPer() {
        return batPer;
    }

    public String getImgVer() {
        return imgVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public String getSleepIdleTime() {
        return sleepIdleTime;
    }

    public String getShutdownTime() {
        return shutdownTime;
    }

    public String getTtsPronouncePersonId() {
        return ttsPronouncePersonId;
    }

    public String getTtsPronouncePersonName() {
        return ttsPronouncePersonName;
    }

    public String getPlayMode() {
        return playMode;
    }
}
