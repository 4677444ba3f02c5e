/*
 * Write-only bean describing a client in an online or offline message: udid, app key, a long
 * passport id, an int subsystem id and extras. OnlineMessage holds one through setClientInfo.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 客户端信息 (上下线消息)
 */
public class ClientInfo {
    private String udid;
    private String appKey;
    private long passportId;
    private int subsystemId;
    private String extras;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
