/*
 * Mutable holder for an album and track play request: album and category ids, names, a track id
 * and name, positions and several flags. Every value is stored and returned as given. Some flags
 * are real booleans while others are strings, so callers must test them differently.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class h5albumbean {

    private String ablumid;
    /**
     * This position is text, while position below is an int; the two are set independently and
     * nothing here keeps them in step.
     */
    private String albumPosition;
    private String albumType;
    /**
     * Primitive booleans, like playall, default to false until set; their getters use the get
     * prefix rather than is.
     */
    private boolean isHandle;
    /**
     * Along with isPlayNow, this flag holds text rather than a boolean, so any check compares
     * strings.
     */
    private String isListenMsg;
    private String isPlayNow;
    private boolean playall;
    private String refreshType;
    private String albumName;
    private String categoryid;
    private String trackId;
    private String trackName;
    /**
     * Primitive int, reading 0 until set.
     */
    private int position;

    public void setAblumid(String ablumid) {
        this.ablumid = ablumid;
    }

    public String getAblumid() {
        return ablumid;
    }

    public void setAlbumPosition(String albumPosition) {
        this.albumPosition = albumPosition;
    }

    public String getAlbumPosition() {
        return albumPosition;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    public String getAlbumType() {
        return albumType;
    }

    public void setIsHandle(boolean isHandle) {
        this.isHandle = isHandle;
    }

    public boolean getIsHandle() {
        return isHandle;
    }

    public void setIsListenMsg(String isListenMsg) {
        this.isListenMsg = isListenMsg;
    }

    public String getIsListenMsg() {
        return isListenMsg;
    }

    public void setIsPlayNow(String isPlayNow) {
        this.isPlayNow = isPlayNow;
    }

    public String getIsPlayNow() {
        return isPlayNow;
    }

    public void setPlayall(boolean playall) {
        this.playall = playall;
    }

    public boolean getPlayall() {
        return playall;
    }

    public void setRefreshType(String refreshType) {
        this.refreshType = refreshType;
    }

    public String getRefreshType() {
        return refreshType;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
