/*
 * Holds the text of one chat record as a mutable bean extending BaseBean, with a getter and setter
 * for content.
 */
package cn.briroza.robot.app.czbb.logic.bean;

import cn.briroza.xframework.base.BaseBean;

/**
 * 一条聊天记录, shown by item_conversation_record.
 */
public class ChatRecordBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
