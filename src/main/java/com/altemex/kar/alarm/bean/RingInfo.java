/*
 * Read-only ring entry. With no setters and no constructor, code here can only read these values,
 * which otherwise keep their defaults.
 */
package com.altemex.kar.alarm.bean;

/**
 * 闹钟铃声
 */
public class RingInfo {
    private long id;
    private String name;
    private String audioUrl;
    private int length;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getLength() {
        return length;
    }
}
