/*
 * Read-only broker endpoint and credentials from the registration reply: protocol, ip, an int
 * port, username and password. It has no setters, and it is filled when MqttMsgHelper.registerMqtt
 * parses the reply into an MqttMessage.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * MQTT 服务器地址与帐号 (注册返回)
 */
public class MqttConnection {
    private String protocol;
    private String ip;
    private int port;
    private String username;
    private String password;

    public String getProtocol() {
        return protocol;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
