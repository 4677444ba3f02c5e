/*
 * Converts objects to and from JSON through one shared Gson instance, and each parse method
 * returns null when parsing fails instead of throwing. A list is built by parsing into a typed
 * array first and then copying its elements.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    static Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 将Json数据转化为对象，解析失败时返回null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
        }
        return t;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJsonToArray(String json, Class<T> cls) {
        T[] objs = null;
        try {
            // An empty array of cls yields the runtime array class, e.g. String[] for String,
            // which Gson can deserialize directly even though T is erased.
            Class<?> arrayType = Array.newInstance(cls, 0).getClass();
            objs = (T[]) gson.fromJson(json, (Type) arrayType);
        } catch (Exception e) {
        }
        return objs;

    }

    /**
     * 将Json数据转化为对象集合
     */
    public static <T> List<T> fromJsonToList(String json, Class<T> cls) {
        List<T> result = null;
        try {
            T[] tObjs = fromJsonToArray(json, cls);
            result = new ArrayList<T>();
            // If parsing failed, tObjs is null and this loop throws, and the catch turns that back
            // into a null list.
            for (T t : tObjs) {
                result.add(t);
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
