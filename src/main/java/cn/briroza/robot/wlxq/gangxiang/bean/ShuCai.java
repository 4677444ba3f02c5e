/*
 * Holds a parsed list of material items. Each entry carries a title, a description, an image path
 * and a date, all as strings; unlike most lists here, the entries have no id field.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 素材图片（GetSourceMater）
 */
public class ShuCai {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String SMTitle;
        private String SMDesc;
        private String SMImg;
        private String AddDate;

        public String getSMTitle() {
            return SMTitle;
        }

        public String getSMDesc() {
            return SMDesc;
        }

        public String getSMImg() {
            return SMImg;
        }

        public String getAddDate() {
            return AddDate;
        }
    }
}
