package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.IotMessageEnum;

/**
 * 推送通道的监听: 连接状态和收到的消息.
 */
public interface UniKarPushListener {
    void onChannelConnected();

    void onChannelDisConnected();

    /**
     * @param iotMessageEnum 消息类别
     * @param body           解析出的协议头 (IotBaseProtocol), 无法解析时为 null
     * @param message        消息内容
     */
    void onReceivedMessage(IotMessageEnum iotMessageEnum, Object body, String message);
}
