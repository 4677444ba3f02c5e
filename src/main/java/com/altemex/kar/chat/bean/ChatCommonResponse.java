/*
 * Generic wrapper for a chat-service reply whose one field is the parsed result of type T.
 */
package com.altemex.kar.chat.bean;

/**
 * 群聊服务的返回
 */
public class ChatCommonResponse<T> {
    private T result;

    public T getResult() {
        return result;
    }
}
