/*
 * Album record in which albumId, albumName and imgUrl have setters, while displayName,
 * squareImgUrl and counter can only be read here.
 */
package com.altemex.kar.audio.bean;

/**
 * 专辑
 */
public class Album {
    /**
     * A long here, whereas AlbumManager.queryAlbumContent takes the album id as a String, so
     * callers must convert it.
     */
    private long albumId;
    private String albumName;
    private String displayName;
    private String imgUrl;
    private String squareImgUrl;
    private int counter;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public int getCounter() {
        return counter;
    }
}
