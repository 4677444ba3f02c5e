/*
 * One page of DeviceInteractInfo records together with the startTime and stepSize values returned
 * with it. Every field stays null or 0 unless a mapper fills it.
 */
package com.altemex.kar.device.bean;

import java.util.List;

/**
 * 交互历史 (分页)
 */
public class InteractHistory {
    private List<DeviceInteractInfo> list;
    private String startTime;
    private int stepSize;

    public List<DeviceInteractInfo> getList() {
        return list;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStepSize() {
        return stepSize;
    }
}
