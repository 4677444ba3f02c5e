/*
 * Read-only bean holding the msg string of a message sent down by the server.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 服务器下发的消息
 */
public class ChangeMessage {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
