/*
 * Holds the common check parameters for a request through plain getters and setters. The numeric
 * subSysId and timestamp default to 0 until they are set.
 */
package com.altemex.kar;

/**
 * 请求的公共校验参数 (以 JSON 放在 tcl 字段中发送), 由 TCLUtil 生成并签名.
 */
public class TCL {
    /**
     * This is an int here, whereas SignatureBean keeps subsystemId as a String.
     */
    private int subSysId;
    private String appKey;
    private String token;
    /**
     * Stored as a long, so reading it before it is set gives 0.
     */
    private long timestamp;
    private String clientId;
    /**
     * Stored as given. Nothing here derives it from the other fields.
     */
    private String signature;

    public int getSubSysId() {
        return subSysId;
    }

    public void setSubSysId(int subSysId) {
        this.subSysId = subSysId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
