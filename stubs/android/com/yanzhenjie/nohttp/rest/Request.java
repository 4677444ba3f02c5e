// Stand-in for Request (library yanzhenjie NoHttp), written for this project from its callers: url,
// method, params and headers of one HTTP request; a subclass turns the reply into T.
// GET, HEAD: the params go into the query; other methods send them as a url-encoded form.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private volatile boolean canceled;
    private volatile Call call;

    public Request(String url) {
        this(url, RequestMethod.GET);
    }

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public Request<T> add(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return this;
    }

    public Request<T> add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public Request<T> add(String key, long value) {
        return add(key, String.valueOf(value));
    }

    public Request<T> add(String key, boolean value) {
        return add(key, String.valueOf(value));
    }

    public Request<T> addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.add(key, value);
        }
        return this;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    void setCall(Call call) {
        this.call = call;
    }

    /** Turns the reply into the result; runs off the main thread. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    okhttp3.Request toOkHttpRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build());
        if (!method.allowRequestBody()) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (String[] p : params) {
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
            return builder.url(urlBuilder.build()).method(method.name(), null).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] p : params) {
            form.add(p[0], p[1]);
        }
        return builder.url(url).method(method.name(), form.build()).build();
    }
}
