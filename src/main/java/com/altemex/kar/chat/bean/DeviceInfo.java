/*
 * Bean for one device in a chat group, holding udid, nickname and icon through plain getters and
 * setters. It implements Serializable so instances can go through Java object serialization.
 */
package com.altemex.kar.chat.bean;

/**
 * 群里的设备
 */
public class DeviceInfo implements java.io.Serializable {
    private String udid;
    private String nickname;
    private String icon;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
