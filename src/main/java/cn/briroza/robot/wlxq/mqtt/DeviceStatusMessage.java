/*
 * Read-only status report; id tells whether status holds the online state or the playback state.
 */
package cn.briroza.robot.wlxq.mqtt;

/**
 * 设备状态消息: 上线状态 (id 1005, 消息体为这种对象的数组) 或播放状态 (1006).
 * status 为对应的状态值.
 */
public class DeviceStatusMessage {
    private int id;
    private String udid;
    private int status;

    public int getId() {
        return id;
    }

    public String getUdid() {
        return udid;
    }

    public int getStatus() {
        return status;
    }
}
