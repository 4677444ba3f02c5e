package com.altemex.kar.client.device;

import com.altemex.kar.client.KarResult;

/**
 * 设备请求结果
 */
public class DeviceResult extends KarResult {
}
