package com.altemex.kar.communicate;

/**
 * 推送消息类别: NONE 无法识别, IACT 意图动作 (MT = "IACT"), DEVICESTATUS 其它 (设备状态).
 */
public enum IotMessageEnum {
    NONE, IACT, DEVICESTATUS
}
