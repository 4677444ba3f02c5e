/*
 * Profile of one account: account name, nickname, birthday, education, gender, avatar URL and an
 * int authType. Every field except eduBackground and authType has a setter, so app code can edit a
 * fetched profile before setUserInfo, but those two can be set only by a reflective mapper.
 */
package com.altemex.kar.user.bean;

/**
 * 用户信息
 */
public class UserInfo {
    private String karAccount;
    private String nickName;
    private String birthday;
    private String eduBackground;
    private String gender;
    private String avatarURL;
    private int authType;

    public String getKarAccount() {
        return karAccount;
    }

    public void setKarAccount(String karAccount) {
        this.karAccount = karAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEduBackground() {
        return eduBackground;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public int getAuthType() {
        return authType;
    }
}
