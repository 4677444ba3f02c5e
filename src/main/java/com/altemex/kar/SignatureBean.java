/*
 * Mutable holder for signed request fields. Every property is a String with a plain getter and
 * setter and no checks, so any value not set stays null and is returned as null.
 */
package com.altemex.kar;

/**
 * 签名参数: 请求字段与 SignatureUtil 算出的签名.
 */
public class SignatureBean {
    private String subsystemId;
    private String clientId;
    /**
     * The timestamp is kept as text here, while TCL keeps its timestamp as a long.
     */
    private String timestamp;
    /**
     * Stores whatever value is given. Nothing here computes the signature or compares it with the
     * other fields.
     */
    private String signature;
    private String account;
    private String mobileNum;
    private String veriCode;
    /**
     * Held as a plain String, and the getter returns it unchanged.
     */
    private String password;
    /**
     * accessToken and flushToken are independent fields, and setting one does not touch the other.
     */
    private String accessToken;
    private String flushToken;

    public String getSubsystemId() {
        return subsystemId;
    }

    public void setSubsystemId(String subsystemId) {
        this.subsystemId = subsystemId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Setting a new value replaces the old one with no check against the fields it was computed
     * from.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getFlushToken() {
        return flushToken;
    }

    public void setFlushToken(String flushToken) {
        this.flushToken = flushToken;
    }
}
