/*
 * Holds a parsed user profile list; UserDetailActivity uses only the first entry. It shows
 * RealName, or UserMobile when the name is empty, and treats IsGuan "0" as not followed and any
 * other value as followed.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区用户信息（GetUserInfo / GetFriendCircleUserInfo），UserStates 为 "1" 表示禁言
 */
public class UserInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String RealName;
        private String UserMobile;
        private String UserImg;
        private String UserStates;
        private String IsGuan;

        public String getRealName() {
            return RealName;
        }

        public String getUserMobile() {
            return UserMobile;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getUserStates() {
            return UserStates;
        }

        public String getIsGuan() {
            return IsGuan;
        }
    }
}
