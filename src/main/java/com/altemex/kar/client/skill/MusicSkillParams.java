/*
 * Parameter bean for music skill requests. It covers page content (contentType, category), album
 * lookup (albumName, albumId, albumType), paging, a play id, a playback command, a jump index and
 * favorite data.
 */
package com.altemex.kar.client.skill;

/**
 * 音乐技能请求参数
 */
public class MusicSkillParams {
    /**
     * One of only five fields with a setter, along with deviceAppkey, deviceUdid, jumpIndex and
     * musicCommonInfo; every other field has a getter only.
     */
    private String contentType;
    /**
     * Has a getter only, so on a new instance it reads null, and the same holds for the album
     * fields and command.
     */
    private String category;
    private String deviceAppkey;
    private String deviceUdid;
    private String albumName;
    private String albumId;
    private String albumType;
    /**
     * pageIndex, pageSize, playId and favoriteSize have no setters, so on a new instance they read
     * 0.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * A long, while albumId is a String, so the two ids are not interchangeable.
     */
    private long playId;
    private MusicCommadEnum command;
    private int jumpIndex;
    private MusicCommonInfo musicCommonInfo;
    private int favoriteSize;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceAppkey() {
        return deviceAppkey;
    }

    public void setDeviceAppkey(String deviceAppkey) {
        this.deviceAppkey = deviceAppkey;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getPlayId() {
        return playId;
    }

    public MusicCommadEnum getCommand() {
        return command;
    }

    public int getJumpIndex() {
        return jumpIndex;
    }

    public void setJumpIndex(int jumpIndex) {
        this.jumpIndex = jumpIndex;
    }

    public MusicCommonInfo getMusicCommonInfo() {
        return musicCommonInfo;
    }

    public void setMusicCommonInfo(MusicCommonInfo musicCommonInfo) {
        this.musicCommonInfo = musicCommonInfo;
    }

    public int getFavoriteSize() {
        return favoriteSize;
    }
}
