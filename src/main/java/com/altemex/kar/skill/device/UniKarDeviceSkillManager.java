/*
 * Contract for setting and reading device properties as ints, where each setter returns an int
 * status, plus queries for capabilities and recommended search words. Sleep time is the one
 * property that has a setter but no getter.
 */
package com.altemex.kar.skill.device;

import java.util.List;
import java.util.Map;

/**
 * 设备技能(属性)接口, 由 UniKarDeviceSkillManagerImpl 实现
 */
public interface UniKarDeviceSkillManager {
    int setDeviceShutDownTime(int timeToLive);

    int setDeviceLockStatus(int status);

    int setDeviceVolume(int volume);

    int setDevicePlayMode(int playMode);

    int setDeviceSleepTime(int sleepIdleTime);

    int getDeviceShutDownTime();

    int getDeviceLockStatus();

    int getDeviceVolume();

    int getDevicePlayMode();

    Map<String, List<String>> queryDeviceCapability();

    int queryDeviceAlarmCapability();

    List<String> querRecommendSearchWords();
}
