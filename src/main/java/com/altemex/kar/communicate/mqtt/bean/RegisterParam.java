/*
 * Request body for message-center registration, posted as JSON by MqttMsgHelper.registerMqtt. It
 * carries app key and secret, device ids, token, OS type and extras, all write-only apart from the
 * timestamp.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 消息中心注册参数
 */
public class RegisterParam {
    private long timestamp;
    private String appKey;
    private String appSecret;
    private String tcDeviceId;
    private String token;
    private String udid;
    private String appOsType;
    private String extras;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppOsType(String appOsType) {
        this.appOsType = appOsType;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public RegisterParam() {
        // Stamps the time in whole seconds at construction, for example 5,999 ms becomes 5. A
        // reused instance keeps that first value unless setTimestamp is called.
        timestamp = System.currentTimeMillis() / 1000;
    }
}
