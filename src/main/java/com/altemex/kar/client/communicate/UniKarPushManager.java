/*
 * Lazily created, process-wide push manager. getInstance is synchronized, so concurrent first
 * calls still create exactly one instance, and the private constructor stops any other
 * instantiation.
 */
package com.altemex.kar.client.communicate;

import com.altemex.kar.communicate.UniKarPushManagerImpl;

/**
 * 对外的推送通道 (MQTT), 全局一个实例, 工作由 UniKarPushManagerImpl 完成.
 */
public class UniKarPushManager extends UniKarPushManagerImpl {
    private static UniKarPushManager sInstance;

    private UniKarPushManager() {
    }

    public static synchronized UniKarPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new UniKarPushManager();
        }
        return sInstance;
    }
}
