/*
 * Generic reply envelope with an int errorCode, a message and a typed result. To parse it with
 * Gson, pass the full parameterized Type, not a Class.
 */
package com.altemex.kar.device.bean;

/**
 * 故事机服务的通用返回: errorCode, message, result
 */
public class KarResponseInfo<T> {
    private int errorCode;
    private String message;
    private T result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
