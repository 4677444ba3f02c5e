/*
 * One ringtone choice with name, id, url, length and a checked flag. The length goes in as seconds
 * and comes out only as text.
 */
package cn.briroza.robot.wlxq.model.alarm;

import cn.briroza.robot.wlxq.util.UnikarTimeUtils;

import java.io.Serializable;

/**
 * 闹钟铃声列表的一项, 选中后经 Intent 交回闹钟编辑页.
 */
public class AlarmEditMusicItem implements Serializable {

    private String name;
    private int musicId;
    private String url;
    // 时长, 秒
    private int time;
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 时长的显示文字, 如 65 秒为 "01:05".
     */
    public String getTime() {
        // Formats the length through UnikarTimeUtils on every call. The raw seconds have no
        // getter, so a caller that needs the number must keep it itself.
        return UnikarTimeUtils.stringForTime(time);
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
