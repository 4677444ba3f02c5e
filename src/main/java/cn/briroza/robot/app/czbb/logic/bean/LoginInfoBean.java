/*
 * Holds the logged-in account. uid and token identify the session, while name, mobile and headpic
 * describe the user, and device and userType link to the bound device and the family identity.
 * hasLogin() derives the login state from the token alone, so clearing the token is enough to read
 * as logged out.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import android.text.TextUtils;

/**
 * 登录信息: the reply of Const.URL_LOGIN, kept by APPDataPersistent. device is the default device
 * (null while none is bound).
 */
public class LoginInfoBean {
    private String uid;
    private String token;
    private String name;
    private String mobile;
    private String headpic;
    /**
     * Null when no device is bound, so callers must check it before reading any device field.
     */
    private DeviceBean device;
    private UserType userType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    /**
     * Logged in while a token is held; APPDataPersistent.logout() drops it.
     */
    public boolean hasLogin() {
        // TextUtils.isEmpty treats both null and "" as empty, so a fresh bean whose token was
        // never set reports false.
        return !TextUtils.isEmpty(token);
    }
}
