/*
 * Wraps one unread-message count, which stays 0 if never filled.
 */
package com.altemex.kar.report.bean;

/**
 * 未读消息数
 */
public class MessageCountInfo {
    private int count;

    public int getCount() {
        return count;
    }
}
