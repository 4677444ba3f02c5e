/*
 * Callbacks for a successful connection, a failed connection, and each received message with an
 * int state.
 */
package com.altemex.kar.communicate.mqtt;

/**
 * MqttTransportChannel 的连接与消息回调.
 */
public interface ChannelListener {
    void onChannelConnected();

    void onChannelConnectFail();

    void onReceivedMsg(int state, String msg);
}
