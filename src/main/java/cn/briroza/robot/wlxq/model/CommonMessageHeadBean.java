/*
 * Read-only holder for one reply field, message; nothing in this class sets it.
 */
package cn.briroza.robot.wlxq.model;

/**
 * 账号服务器(用户中心)应答的公共头, message 为给用户看的提示文字.
 */
public class CommonMessageHeadBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
