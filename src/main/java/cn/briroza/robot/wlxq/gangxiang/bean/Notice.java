/*
 * Holds a parsed list of system notices. Each entry has an Id, a title, the body text in NotDesc,
 * a date and the IsStates read flag, all kept as the strings the response supplied.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息（GetNotice），IsStates 为 "0" 表示未读
 */
public class Notice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String Title;
        private String NotDesc;
        private String AddDate;
        private String IsStates;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getNotDesc() {
            return NotDesc;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getIsStates() {
            return IsStates;
        }
    }
}
