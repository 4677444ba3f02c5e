/*
 * Describes one programme with its album, channel, playable url and length. It is a mutable bean
 * of strings, so each field maps one to one onto the JSON it is read from and written to.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import java.io.Serializable;

/**
 * 一首节目. duration is the length in seconds as text. Serializable because song lists travel in
 * intents; the same fields make the JSON pushed to the device (demandPush).
 */
public class Songlistbean implements Serializable {
    private String id;
    private String albumId;
    private String albumName;
    private String channelId;
    private String programName;
    private String contentUrl;
    /**
     * Kept as text, so a caller wanting seconds must parse it: "185" gives 185, that is 3 minutes
     * 5 seconds. A null or non-numeric value fails to parse.
     */
    private String duration;
    /**
     * The getter and setter names set the JSON key, so renaming them changes the field name the
     * device receives.
     */
    private String thridProgramId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getThridProgramId() {
        return thridProgramId;
    }

    public void setThridProgramId(String thridProgramId) {
        this.thridProgramId = thridProgramId;
    }
}
