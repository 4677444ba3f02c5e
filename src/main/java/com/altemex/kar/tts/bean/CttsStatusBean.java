/*
 * Availability window for voice cloning: open time, end time and a maximum count, all as strings.
 * It is Serializable so the whole object can be stored or passed between components.
 */
package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * 声音复刻开放状态
 */
public class CttsStatusBean implements Serializable {
    private String openTime;
    private String endTime;
    private String maxNum;

    public String getOpenTime() {
        return openTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMaxNum() {
        return maxNum;
    }
}
