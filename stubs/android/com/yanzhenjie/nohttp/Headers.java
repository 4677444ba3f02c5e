// Stand-in for Headers (library yanzhenjie NoHttp), written for this project from its callers: the
// status code and header fields of a reply.
package com.yanzhenjie.nohttp;

import java.util.List;

public class Headers {
    private final int responseCode;
    private final okhttp3.Headers headers;

    public Headers(int responseCode, okhttp3.Headers headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }

    public List<String> getValues(String key) {
        return headers.values(key);
    }
}
