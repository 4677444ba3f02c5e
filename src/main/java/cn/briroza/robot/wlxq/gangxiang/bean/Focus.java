/*
 * Holds a parsed follow-list response: each entry names a user by id, display name and avatar
 * path, plus an IsGuan follow flag kept as a string. Values are only read; nothing here changes
 * them after parsing.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注（WoUserFollow / ToMeUserFollow）
 */
public class Focus {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String UserId;
        private String RealName;
        private String UserImg;
        private String IsGuan;

        public String getUserId() {
            return UserId;
        }

        public String getRealName() {
            return RealName;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getIsGuan() {
            return IsGuan;
        }
    }
}
