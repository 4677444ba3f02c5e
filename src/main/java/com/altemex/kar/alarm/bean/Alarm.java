/*
 * Mutable alarm record with a no-argument constructor and a nine-argument one that sets every
 * field.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

/**
 * 闹钟
 */
public class Alarm {
    /**
     * An int id, the same type that AlarmManager.deleteAlarmById takes.
     */
    private int alarmClockId;
    /**
     * Kept as text, and no format is enforced here.
     */
    private String expireTime;
    /**
     * Both the setter and the constructor store the caller's list reference, so later changes to
     * that list show through.
     */
    private List<Integer> weekList;
    private int ringAudioId;
    private String ringAudioName;
    private String label;
    private int repeatTimes;
    private String deviceId;
    /**
     * Stored as an int rather than a boolean, and it defaults to 0.
     */
    private int isOpen;

    public int getAlarmClockId() {
        return alarmClockId;
    }

    public void setAlarmClockId(int alarmClockId) {
        this.alarmClockId = alarmClockId;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public List<Integer> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Integer> weekList) {
        this.weekList = weekList;
    }

    public int getRingAudioId() {
        return ringAudioId;
    }

    public void setRingAudioId(int ringAudioId) {
        this.ringAudioId = ringAudioId;
    }

    public String getRingAudioName() {
        return ringAudioName;
    }

    public void setRingAudioName(String ringAudioName) {
        this.ringAudioName = ringAudioName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Leaves the int fields at 0 and the references null.
     */
    public Alarm() {
    }

    /**
     * Arguments are stored unchecked, so nulls are kept as given.
     */
    public Alarm(int alarmClockId, String expireTime, List<Integer> weekList, int ringAudioId, String ringAudioName,
                 String label, int repeatTimes, String deviceId, int isOpen) {
        this.alarmClockId = alarmClockId;
        this.expireTime = expireTime;
        this.weekList = weekList;
        this.ringAudioId = ringAudioId;
        this.ringAudioName = ringAudioName;
        this.label = label;
        this.repeatTimes = repeatTimes;
        this.deviceId = deviceId;
        this.isOpen = isOpen;
    }
}
