/*
 * Holds one chat message's text behind a getter only, with no setter in this class.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import cn.briroza.xframework.base.BaseBean;

/**
 * 一条聊天消息, shown by item_chat_0/1.
 */
public class ChatBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
