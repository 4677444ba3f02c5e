/*
 * Read-only bean that pairs a group id with the DeviceInfo entries in that group;
 * ChatManager.queryDevice returns a list of these.
 */
package com.altemex.kar.chat.bean;

import java.util.List;

/**
 * 群及其设备
 */
public class GroupDeviceInfo {
    private String groupId;
    private List<DeviceInfo> devices;

    public String getGroupId() {
        return groupId;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }
}
