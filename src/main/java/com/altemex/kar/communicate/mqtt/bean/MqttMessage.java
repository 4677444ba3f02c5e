/*
 * Shape of the registration reply parsed by MqttMsgHelper: result holds the connection and the
 * client id.
 */
package com.altemex.kar.communicate.mqtt.bean;

/**
 * 消息中心注册的返回
 */
public class MqttMessage {
    /**
     * Stays null if the reply JSON has no result, so check it before calling getConnection or
     * getClientId.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    /** 注册结果: 连接信息和 clientId */
    public static class Result {
        private MqttConnection connection;
        private String clientId;

        public MqttConnection getConnection() {
            return connection;
        }

        public String getClientId() {
            return clientId;
        }
    }
}
