/*
 * Write-only report payload pairing a token with a message string.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 上报的消息
 */
public class ReportMessage {
    private String token;
    private String msg;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
