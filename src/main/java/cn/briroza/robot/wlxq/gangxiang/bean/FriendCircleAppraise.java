/*
 * Holds a parsed list of replies to a circle post. Each entry carries the reply's own Id, the
 * author's UserId, name and avatar path, and the reply text, all as strings read through getters.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动态的评论（GetFCReply）
 */
public class FriendCircleAppraise {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String UserId;
        private String RealName;
        private String UserImg;
        private String ReplyTitle;

        public String getId() {
            return Id;
        }

        public String getUserId() {
            return UserId;
        }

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
