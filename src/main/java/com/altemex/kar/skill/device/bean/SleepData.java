/*
 * Payload for a sleep-time request: device udid, dAppkey and idle time, all fixed in the
 * constructor.
 */
package com.altemex.kar.skill.device.bean;

/**
 * 休眠时间设置的 data
 */
public class SleepData {
    private String udid;
    private String dAppkey;
    private int sleepIdleTime;

    public SleepData(String udid, String dAppkey, int sleepIdleTime) {
        this.udid = udid;
        this.dAppkey = dAppkey;
        this.sleepIdleTime = sleepIdleTime;
    }
}
