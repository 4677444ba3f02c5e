/*
 * Bean for a music item used as the favoInfo of requests, attached to MusicSkillParams through
 * setMusicCommonInfo. It holds name, rp, type, uid, userType and a numeric fID.
 */
package com.altemex.kar.client.skill;

/**
 * 音乐通用信息 (收藏等请求的 favoInfo)
 */
public class MusicCommonInfo {
    private String name;
    private String rp;
    private String type;
    /**
     * Write-only in this class: there is a setter but no getter.
     */
    private String uid;
    private int userType;
    /**
     * A long, while the other identifiers here are strings; its accessors are named getfID and
     * setfID after the field.
     */
    private long fID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRp() {
        return rp;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getfID() {
        return fID;
    }

    public void setfID(long fID) {
        this.fID = fID;
    }
}
