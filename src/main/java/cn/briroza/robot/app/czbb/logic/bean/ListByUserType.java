/*
 * Wraps a single UserType so that one list row carries one identity option.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 按身份列出的一项, shown by item_user_type.
 */
public class ListByUserType {
    private UserType userType;

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }
}
