/*
 * Push channel settings: app key and secret, token, udid, extras, a device id and an OS type. The
 * first five fields have getters and setters. tcDeviceId and appOsType have getters only, so they
 * stay null on an instance built through this class's setters. RegisterParam has setters for both
 * of them.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 推送通道参数
 */
public class ChannelParams {
    private String appKey;
    private String appSecret;
    private String token;
    private String udid;
    private String extras;
    private String tcDeviceId;
    private String appOsType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getTcDeviceId() {
        return tcDeviceId;
    }

    public String getAppOsType() {
        return appOsType;
    }
}
