package cn.briroza.robot.wlxq.mqtt;

/**
 * 设备上报的当前播放音频 (MQTT 消息 1003): 设备 udid, 音频 id (fileID), 在播放列表中的位置 (index),
 * 是否已收藏 (fa), 名称和总时长 (毫秒).
 */
public class PlayerItem {
    private String udid;
    private long fileID;
    private int index;
    private boolean fa;
    private String name;
    private int totalTime;

    public String getUdid() {
        return udid;
    }

    public long getFileID() {
        return fileID;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFa() {
        return fa;
    }

    public String getName() {
        return name;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
