/*
 * Serializable holder for one alarm in an editing list: its time, repeat days, note, ring music,
 * countdown text and two display flags. Values come from the eleven-argument constructor or from
 * setters, and nothing is validated or derived from other fields.
 */
package cn.briroza.robot.wlxq.model.alarm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 闹钟编辑项信息
 */
public class AlarmEditMgItem implements Serializable {

    // 时间
    private String alarmClockTime;
    // 每周
    private ArrayList<String> weekDays;
    // 上午、下午
    private String amOrPm;
    // 备注
    private String mark;
    // 删除状态
    private boolean isShowDeleteView;
    // 状态
    private boolean isChecked;

    /**
     * Names the ring music; musicId holds the matching id, and nothing keeps the two in step.
     */
    private String ringMusicName;

    /**
     * Plain int with no range check; 0 until set.
     */
    private int repeatTimes;

    /**
     * Stored as text and not computed from alarmClockTime anywhere in this class.
     */
    private String countdownTimer;

    /**
     * Stays null for an item built with the no-arg constructor until setAlarmClockId is called.
     */
    private String alarmClockId;

    /**
     * Reads 0 until it is set by the full constructor or setMusicId.
     */
    private int musicId;

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(String alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getRingMusicName() {
        return ringMusicName;
    }

    public void setRingMusicName(String ringMusicName) {
        this.ringMusicName = ringMusicName;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getCountdownTimer() {
        return countdownTimer;
    }

    public void setCountdownTimer(String countdownTimer) {
        this.countdownTimer = countdownTimer;
    }

    public AlarmEditMgItem() {
    }

    /**
     * Stores each argument as passed; the weekDays list is kept by reference, so later changes the
     * caller makes to that list show up in this item.
     */
    public AlarmEditMgItem(String alarmClockTime, ArrayList<String> weekDays, String amOrPm, String mark, boolean isShowDeleteView
            , boolean isChecked, String ringMusicName, int repeatTimes, String countdownTimer, String alarmClockId, int musicId) {
        this.alarmClockTime = alarmClockTime;
        this.weekDays = weekDays;
        this.amOrPm = amOrPm;
        this.mark = mark;
        this.isShowDeleteView = isShowDeleteView;
        this.isChecked = isChecked;
        this.ringMusicName = ringMusicName;
        this.repeatTimes = repeatTimes;
        this.countdownTimer = countdownTimer;
        this.alarmClockId = alarmClockId;
        this.musicId = musicId;
    }

    public String getAlarmClockTime() {
        return alarmClockTime;
    }

    public void setAlarmClockTime(String alarmClockTime) {
        this.alarmClockTime = alarmClockTime;
    }

    /**
     * Returns the stored list itself, so edits made through it change this item.
     */
    public ArrayList<String> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(ArrayList<String> weekDays) {
        this.weekDays = weekDays;
    }

    public String getAmOrPm() {
        return amOrPm;
    }

    public void setAmOrPm(String amOrPm) {
        this.amOrPm = amOrPm;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isShowDeleteView() {
        return isShowDeleteView;
    }

    /**
     * Named without the is prefix so that, together with the isShowDeleteView getter, it forms a
     * boolean bean property.
     */
    public void setShowDeleteView(boolean showDeleteView) {
        isShowDeleteView = showDeleteView;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only stores the flag; this class does not act on it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
