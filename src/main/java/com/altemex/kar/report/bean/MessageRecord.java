/*
 * One message with id, title, summary, creation time and notification time. read is kept as a
 * string, not a boolean, so callers compare its text. Every field is a string and stays null
 * unless a mapper fills it.
 */
package com.altemex.kar.report.bean;

/**
 * 消息
 */
public class MessageRecord {
    private String id;
    private String title;
    private String summary;
    private String read;
    private String createTime;
    private String notificationDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getRead() {
        return read;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
}
