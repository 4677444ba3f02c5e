/*
 * Public device-manager entry point; its constructor only passes the Context on to
 * UniKarDeviceManagerImpl and adds no behaviour.
 */
package com.altemex.kar.client.device;

import android.content.Context;

import com.altemex.kar.device.UniKarDeviceManagerImpl;

/**
 * 对外的设备管理类, 工作由 UniKarDeviceManagerImpl 完成.
 */
public class UniKarDeviceManager extends UniKarDeviceManagerImpl {
    public UniKarDeviceManager(Context context) {
        super(context);
    }
}
