/*
 * Synchronous alarm interface: queries return lists, and changes return an int status.
 */
package com.altemex.kar.alarm.manager;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import java.util.List;

/**
 * 闹钟管理接口, 由 KarAlarmManager 实现
 */
public interface AlarmManager {
    List<RingInfo> getRingInfoList();

    int addAlarm(Alarm alarm);

    int deleteAlarmById(int alarmID);

    /**
     * This overload deletes several ids in one call.
     */
    int deleteAlarmById(List<Integer> alarmIDList);

    int updateAlarm(Alarm alarm);

    List<Alarm> queryAllAlarm();
}
