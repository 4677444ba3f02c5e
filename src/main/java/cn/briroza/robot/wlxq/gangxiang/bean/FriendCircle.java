/*
 * Holds a parsed list of circle posts, each combining the author's id, name, phone and avatar with
 * the post text, up to three image paths, two counts, a follow flag and a date. Every value stays
 * a string as received.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈动态（GetFriendCircle / GetOtherFriendCircle / GetTopFriendCircle）
 */
public class FriendCircle {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String UserId;
        private String RealName;
        private String UserMobile;
        private String UserImg;
        private String FCTitle;
        /**
         * Three fixed slots rather than a list, so a post carries at most three images.
         */
        private String OneImg;
        private String TwoImg;
        private String ThreeImg;
        /**
         * Counts arrive as strings, so any arithmetic on them needs parsing first.
         */
        private String CommentCount;
        private String FabulousCount;
        private String IsGuan;
        private String AddDate;

        public String getId() {
            return Id;
        }

        public String getUserId() {
            return UserId;
        }

        public String getRealName() {
            return RealName;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getFCTitle() {
            return FCTitle;
        }

        public String getOneImg() {
            return OneImg;
        }

        public String getTwoImg() {
            return TwoImg;
        }

        public String getThreeImg() {
            return ThreeImg;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public String getFabulousCount() {
            return FabulousCount;
        }

        /**
         * The only setter in the class, so the like count is the one field that can be changed in
         * place after parsing.
         */
        public void setFabulousCount(String FabulousCount) {
            this.FabulousCount = FabulousCount;
        }

        public String getIsGuan() {
            return IsGuan;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
