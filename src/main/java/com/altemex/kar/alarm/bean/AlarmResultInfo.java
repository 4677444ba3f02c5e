/*
 * Wrapper that exposes one ring list through a getter only. The list stays null if it is never
 * filled.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

/**
 * 铃声列表 (查询铃声的 result)
 */
public class AlarmResultInfo {
    private List<RingInfo> ringList;

    public List<RingInfo> getRingList() {
        return ringList;
    }
}
