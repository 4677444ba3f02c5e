/*
 * Wraps a count as a one-field entry inside the data list, so a reader takes Total from an element
 * and parses the string.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 未读活动消息数量（NoticeCount）
 */
public class UnReadNotice {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Total;

        public String getTotal() {
            return Total;
        }
    }
}
