/*
 * Turns the reply's data into an object of the given class by writing it back to JSON text and
 * parsing that text as clazz.
 */
package cn.briroza.xframework.core.common.http;

import com.alibaba.fastjson.JSON;

/**
 * 结果为由 data 转成的实体对象(没有 data 时为 null).
 */
public class EntityRequest<T> extends AbstractRequest<T> {

    private final Class<T> clazz;

    public EntityRequest(String url, Class<T> clazz) {
        super(url);
        this.clazz = clazz;
    }

    @Override
    protected T parseData(Object data) {
        // When data is null, the result of an accepted reply is null rather than a failure.
        return data == null ? null : JSON.parseObject(JSON.toJSONString(data), clazz);
    }
}
