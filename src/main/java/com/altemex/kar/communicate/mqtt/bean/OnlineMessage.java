/*
 * Write-only online or offline message: a client id, an int event type and the ClientInfo of that
 * client, all set through setters.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 上下线消息
 */
public class OnlineMessage {
    private String clientId;
    private int eventType;
    private ClientInfo clientInfo;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
