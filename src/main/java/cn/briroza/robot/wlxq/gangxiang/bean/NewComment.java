/*
 * Holds a parsed list of comments on an article. Each entry carries the comment's Id, the author's
 * UserId, name and avatar path, and the comment text in ComTitle, all as strings exposed through
 * getters.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯的评论（GetNewComment）
 */
public class NewComment {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String UserId;
        private String RealName;
        private String UserImg;
        private String ComTitle;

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

        public String getComTitle() {
            return ComTitle;
        }
    }
}
