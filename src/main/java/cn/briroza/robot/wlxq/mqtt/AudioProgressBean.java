/*
 * Read-only progress report from one device, matched to that device by udid.
 */
package cn.briroza.robot.wlxq.mqtt;

/**
 * 设备上报的播放进度 (MQTT 消息 1012): progress 为已播放的百分比 0..100.
 */
public class AudioProgressBean {
    private String udid;
    private int progress;

    public String getUdid() {
        return udid;
    }

    public int getProgress() {
        return progress;
    }
}
