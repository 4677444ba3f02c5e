package cn.briroza.xframework.core.common.http;

import com.alibaba.fastjson.JSON;

/**
 * 结果为 data 的文本: 字符串原样, JSON 对象/数组为其 JSON 文本, 没有 data 时为空串.
 */
public class StringReqeust extends AbstractRequest<String> {

    public StringReqeust(String url) {
        super(url);
    }

    @Override
    protected String parseData(Object data) {
        if (data == null) {
            return "";
        }
        return data instanceof String ? (String) data : JSON.toJSONString(data);
    }
}
