/*
 * Carries one audio item from the picture-book page with its id, name, url, length and album, as a
 * mutable bean filled from the message the page sends.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 绘本 H5 页面传来的一条音频 (singleMsg). The album fields are spelled ablumid as in h5albumbean.
 */
public class h5bean {
    private String id;
    private String name;
    private String url;
    /**
     * An int here, while Songlistbean keeps duration as text, so moving an item between the two
     * needs a conversion.
     */
    private int duration;
    private String ablumid;
    private String albumName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAblumid() {
        return ablumid;
    }

    public void setAblumid(String ablumid) {
        this.ablumid = ablumid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
