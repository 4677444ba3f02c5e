/*
 * Serializable audio record with getters for every field and setters for all but dateSource. It
 * can be held whole wherever Java serialization is used.
 */
package com.altemex.kar.audio.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 音频
 */
public class Audio implements Serializable {
    /**
     * Both ids are long, and albumId has the same type as Album.albumId.
     */
    private long audioId;
    private long albumId;
    /**
     * Gson reads this field from the key "title" or "n", and when writing it uses "title".
     */
    @SerializedName(value = "title", alternate = {"n"})
    private String title;
    private String artist;
    /**
     * Stored as a plain int with no unit conversion here.
     */
    private int duration;
    private int index;
    private int playTimes;
    /**
     * dataSource is an int code and dateSource a separate String. They are distinct fields despite
     * the similar names.
     */
    private int dataSource;
    private String dateSource;
    private String imgUrl;
    private String url;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getDateSource() {
        return dateSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
