/*
 * Wrapper that exposes one alarm list through a getter only. The list stays null if it is never
 * filled.
 */
package com.altemex.kar.alarm.bean;

import java.util.List;

/**
 * 闹钟列表 (查询闹钟的 result)
 */
public class AlarmListInfo {
    private List<Alarm> alarmClockList;

    public List<Alarm> getAlarmClockList() {
        return alarmClockList;
    }
}
