/*
 * Settings for opening an MQTT client: connection URL, client id, user name, password, the topics
 * to subscribe to and the topic to publish on, each with a getter and a setter.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * MQTT 连接参数
 */
public class MqttClientParam {
    private String connectUrl;
    private String clientid;
    private String userName;
    private String passWord;
    /**
     * An array, so several topics can be subscribed at once. getSubscribe returns this same array,
     * so a caller that changes its elements also changes this object.
     */
    private String[] subscribe;
    private String publish;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String[] getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String[] subscribe) {
        this.subscribe = subscribe;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
