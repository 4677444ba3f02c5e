/*
 * Holds a parsed feedback response: a list of entries, each pairing the text the user submitted
 * with the reply to it, exposed through getters only.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈（GetFeedBack）：反馈内容与回复
 */
public class FeedBack {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String FBTitle;
        private String ReBack;

        public String getFBTitle() {
            return FBTitle;
        }

        public String getReBack() {
            return ReBack;
        }
    }
}
