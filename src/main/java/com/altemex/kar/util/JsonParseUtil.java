/*
 * Converts between JSON text and Java objects with Gson, returning null instead of throwing when
 * the input is empty or cannot be parsed.
 */
package com.altemex.kar.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonParseUtil {
    private final static String TAG = JsonParseUtil.class.getSimpleName();
    private static Gson gson = new Gson();

    /**
     * A null or empty string and any Gson exception both yield null, so callers cannot tell bad
     * JSON from absent JSON.
     */
    public static <T> T json2Object(String json, Class<T> valueType) {
        T t = null;
        if (TextUtils.isEmpty(json)) {
            return t;
        }
        if (gson == null) {
            gson = new Gson();
        }
        try {
            t = gson.fromJson(json, valueType);
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return t;
    }

    public static String object2Json(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
