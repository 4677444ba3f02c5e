/*
 * Base for POST requests whose replies become a Result. parseResponse rejects non-2xx HTTP codes,
 * parses the body as JSON, and fails when the reply is empty or its code is not 0. Otherwise it
 * hands the data field to the subclass's parseData and wraps the result as a success carrying the
 * server's msg.
 */
package cn.briroza.xframework.core.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 接口请求: 参数以表单 POST 提交. 服务器的回答是
 * {"code": 0 表示受理, 其它为错误码; "msg": 提示; "data": 数据}, 受理时 data 由子类转成 T.
 */
public abstract class AbstractRequest<T> extends Request<Result<T>> {

    public static final int CODE_SUCCEED = 0;

    public AbstractRequest(String url) {
        super(url, RequestMethod.POST);
    }

    @Override
    public Result<T> parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        int httpCode = responseHeaders.getResponseCode();
        // For example, a 404 response gives a failed Result with the message "HTTP 404", and the
        // body is not read.
        if (httpCode < 200 || httpCode >= 300) {
            return new Result<>(false, null, "HTTP " + httpCode);
        }
        JSONObject reply = JSON.parseObject(StringRequest.parseResponseString(responseHeaders, responseBody));
        // fastjson returns null for an empty body, which is reported as no reply.
        if (reply == null) {
            return new Result<>(false, null, "服务器无应答");
        }
        String msg = reply.getString("msg");
        // getIntValue reads a missing code as 0, so a reply without a code counts as accepted.
        if (reply.getIntValue("code") != CODE_SUCCEED) {
            return new Result<>(false, null, msg);
        }
        // An exception from parseData propagates out of parseResponse.
        return new Result<>(true, parseData(reply.get("data")), msg);
    }

    /**
     * 把回答中的 data (JSON 对象、数组、字符串、数字, 或 null) 转成结果.
     */
    protected abstract T parseData(Object data) throws Exception;
}
