/*
 * Holds the user's profile as the server returns it. It mirrors LoginInfoBean apart from that
 * bean's session fields uid and token.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import cn.briroza.xframework.base.BaseBean;

/**
 * 用户信息, the reply of Const.URL_USER_GET.
 */
public class UserBean extends BaseBean {
    private String name;
    private String mobile;
    private String headPic;
    private DeviceBean device;
    private UserType userType;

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

    /**
     * Spelled headPic here but headpic in LoginInfoBean, so a copy between the two beans has to
     * map this field by hand through the getters.
     */
    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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
}
