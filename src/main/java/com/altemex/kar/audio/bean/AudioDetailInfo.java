/*
 * Read-only audio detail. With no setters or constructor, code here only reads its values.
 */
package com.altemex.kar.audio.bean;

/**
 * 音频详情 (getAudioById 的 result), url 为 DES 密文
 */
public class AudioDetailInfo {
    private long id;
    private String title;
    private String artist;
    private int totalContentPlayTime;
    private int playCount;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public int getTotalContentPlayTime() {
        return totalContentPlayTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Returned exactly as stored, with no decoding done here.
     */
    public String getUrl() {
        return url;
    }
}
