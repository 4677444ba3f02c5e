/*
 * Holds the inputs of one version check, which callers set through public setters: app key,
 * current version and check URL. It also holds the server's raw answer, which only package code
 * sets through setCheckResult. toJsonString returns that answer once it is set, and otherwise
 * builds a JSON request from the three inputs.
 */
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次版本检查: 应用的 appkey, 当前版本, 检查地址; 检查后附上服务器的回答
 * (returncode 1 有新版本, 并有 version, downloadurl, releasenote, filesize, md5).
 */
public class VersionInfo {
    private String appkey;
    private String versionInfo;
    private String versionCheckUrl;
    /**
     * Raw server reply. It stays null until setCheckResult is called, and while it is null,
     * toJsonString builds the request instead.
     */
    private String checkResult;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setVersionCheckUrl(String versionCheckUrl) {
        this.versionCheckUrl = versionCheckUrl;
    }

    String getAppkey() {
        return appkey;
    }

    String getVersionInfo() {
        return versionInfo;
    }

    String getVersionCheckUrl() {
        return versionCheckUrl;
    }

    void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    /**
     * 检查后为服务器回答的 JSON, 检查前为请求内容.
     */
    public String toJsonString() {
        if (checkResult != null) {
            return checkResult;
        }
        try {
            // A null input is left out of the object, because org.json put with a null value
            // removes that key rather than writing null.
            return new JSONObject().put("appkey", appkey).put("version", versionInfo)
                    .put("url", versionCheckUrl).toString();
        } catch (JSONException e) {
            // Returns an empty object instead of passing the checked exception on to the caller.
            return "{}";
        }
    }
}
