package cn.briroza.robot.wlxq.model;

/**
 * 设备上报的播放模式 (MQTT 消息 1008): udid 为设备, plType 为播放模式.
 */
public class MusicStatus {
    private String udid;
    private int plType;

    public String getUdid() {
        return udid;
    }

    public int getPlType() {
        return plType;
    }
}
