/*
 * Routes all JSON conversion through one shared Gson instance, which Gson allows to be used from
 * several threads.
 */
package com.altemex.kar.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装. 解析失败时抛出 Gson 的异常, 由调用方处理.
 */
public class JsonTool {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Use this overload for generic targets such as KarResponseInfo of a bean: pass a TypeToken's
     * Type, because a Class loses the type argument.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
