/*
 * Process-wide key-value store behind static synchronized methods, so put, getResult and the
 * clearing done by initCache all run one at a time on the class lock.
 */
package com.altemex.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的键值缓存 (用户信息, 设备在线/播放状态, TTS 任务等), 应用启动时由 initCache 清空.
 */
public class UnisCacheUtils {
    /**
     * Values are stored as plain Object, and callers cast what getResult returns.
     */
    private static final Map<String, Object> CACHE = new HashMap<>();

    public static synchronized void initCache(Context context) {
        CACHE.clear();
    }

    public static synchronized void put(String key, Object value) {
        CACHE.put(key, value);
    }

    /** 没有缓存时返回 null */
    public static synchronized Object getResult(String key) {
        return CACHE.get(key);
    }
}
