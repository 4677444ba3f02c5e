package com.altemex.kar.user.bean;

/**
 * 用户在设备上的角色
 */
public class DeviceRoleBean {
}
