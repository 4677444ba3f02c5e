/*
 * Error value handed to the listener's onError, carrying one of the codes below and a message
 * text.
 */
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查或下载失败.
 */
public class UniOTAError {
    /** 版本检查请求失败或回答无法解析 */
    public static final int CHECK_FAILED = 1;
    /** 下载失败 */
    public static final int DOWNLOAD_FAILED = 2;
    /** 下载的文件大小或 md5 不符 */
    public static final int FILE_CHECK_FAILED = 3;

    private final int errorCode;
    private final String errorMsg;

    /**
     * Package-private, so only this package's manager creates errors; the message is either
     * exception text or a fixed mismatch note.
     */
    UniOTAError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Writes errorCode and errorMsg keys, and a null message leaves errorMsg out.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("errorCode", errorCode).put("errorMsg", errorMsg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
