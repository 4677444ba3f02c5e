/*
 * Holds a parsed list of unread replies with just the replier's name, avatar path and reply text.
 * UnReadActivity binds these three into each row; entries carry no id.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 别人对我的动态的未读回复（GetWeiFCReply）
 */
public class UnReadNew {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String RealName;
        private String UserImg;
        private String ReplyTitle;

        public String getRealName() {
            return RealName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getReplyTitle() {
            return ReplyTitle;
        }
    }
}
