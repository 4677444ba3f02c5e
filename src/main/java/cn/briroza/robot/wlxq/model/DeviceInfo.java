/*
 * Mutable holder for one device's status readings and its profile details, filled through setters
 * and read through getters. No accessor validates or converts anything: string fields may hold
 * null, and the two int fields read 0 until they are set.
 */
package cn.briroza.robot.wlxq.model;

public class DeviceInfo {

    /**
     * Identifier kept exactly as given; nothing here checks its format or uniqueness.
     */
    private String udid;

    private String dAppkey;

    /**
     * Int flag that defaults to 0; this class does not say which values mean online.
     */
    private int online;
    // 电量
    private String batPer;
    // 固件版本
    private String imgVer;
    // 应用版本
    private String appVer;
    // sd卡状态
    private String sdCard;
    // 休眠时间
    private int sleepIdleTime;
    // 声音人ID
    private String ttsPronouncePersonId;
    // 声音人名字
    private String ttsPronouncePersonName;
    // 播放模式
    private String playMode;

    // 智能硬件昵称
    private String nickName;
    // 宝宝名字
    private String bbName;
    // 性别
    private String gender;
    // 生日
    private String birthday;
    // 头像URL
    private String avatarURL;


    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * The accessor names keep the field's spelling, so the getter is getdAppkey.
     */
    public String getdAppkey() {
        return dAppkey;
    }

    public void setdAppkey(String dAppkey) {
        this.dAppkey = dAppkey;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Returned as text, so a caller must parse it before any numeric comparison.
     */
    public String getBatPer() {
        return batPer;
    }

    public void setBatPer(String batPer) {
        this.batPer = batPer;
    }

    public String getImgVer() {
        return imgVer;
    }

    public void setImgVer(String imgVer) {
        this.imgVer = imgVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        this.sdCard = sdCard;
    }

    /**
     * Reads 0 until set; the unit is not fixed by this class.
     */
    public int getSleepIdleTime() {
        return sleepIdleTime;
    }

    /**
     * Accepts any int, negative included; no range is enforced.
     */
    public void setSleepIdleTime(int sleepIdleTime) {
        this.sleepIdleTime = sleepIdleTime;
    }

    /**
     * The id and the name below are set separately, and nothing keeps the two consistent.
     */
    public String getTtsPronouncePersonId() {
        return ttsPronouncePersonId;
    }

    public void setTtsPronouncePersonId(String ttsPronouncePersonId) {
        this.ttsPronouncePersonId = ttsPronouncePersonId;
    }

    public String getTtsPronouncePersonName() {
        return ttsPronouncePersonName;
    }

    public void setTtsPronouncePersonName(String ttsPronouncePersonName) {
        this.ttsPronouncePersonName = ttsPronouncePersonName;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBbName() {
        return bbName;
    }

    public void setBbName(String bbName) {
        this.bbName = bbName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Free text; no date format is enforced on read or write.
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returned as stored; it is not checked to be a well-formed URL.
     */
    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }


}
