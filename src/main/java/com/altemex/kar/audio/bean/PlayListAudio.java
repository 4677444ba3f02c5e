/*
 * Read-only play-list entry with no setters or constructor. id is a long like Audio.audioId, and
 * dataSource is an int like Audio.dataSource.
 */
package com.altemex.kar.audio.bean;

/**
 * 播放列表中的音频
 */
public class PlayListAudio {
    private long id;
    private String name;
    private int index;
    private int durationTime;
    private String artist;
    private int dataSource;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public String getArtist() {
        return artist;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
