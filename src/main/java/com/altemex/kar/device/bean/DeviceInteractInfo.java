/*
 * Read-only record of one exchange with a device: session id, nickname, request and response text,
 * URI and a numeric time. With no setters or constructor, every field keeps its default unless a
 * reflective mapper such as Gson fills it.
 */
package com.altemex.kar.device.bean;

/**
 * 设备交互记录
 */
public class DeviceInteractInfo {
    private String sid;
    private String nickname;
    private String request;
    private String response;
    private String uri;
    private long time;

    public String getSid() {
        return sid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public String getUri() {
        return uri;
    }

    public long getTime() {
        return time;
    }
}
