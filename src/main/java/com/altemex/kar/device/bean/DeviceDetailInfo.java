/*
 * Serializable, read-only device profile: udid, nickName, bbName, gender, birthday and avatarURL.
 */
package com.altemex.kar.device.bean;

import java.io.Serializable;

/**
 * 设备详细信息 (getdi)
 */
public class DeviceDetailInfo implements Serializable {
    private String udid;
    private String nickName;
    private String bbName;
    private String gender;
    /**
     * Lines up with the birth argument of updateDeviceInfo, which uses a different name; avatarURL
     * has no counterpart there, and updateDeviceAvatar takes a file path instead.
     */
    private String birthday;
    private String avatarURL;

    public String getUdid() {
        return udid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatarURL() {
        return avatarURL;
    }
}
