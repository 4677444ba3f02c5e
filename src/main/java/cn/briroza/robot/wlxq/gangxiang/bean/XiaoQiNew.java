/*
 * Holds a parsed page of articles and videos: id, title, up to three image paths, a video path, a
 * date and a RowNumber, all strings. Entries are Serializable, so one item can travel whole as an
 * intent extra.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯文章与视频（GetTopArticleListPage），图片和视频都是相对 Configs.IMG 的路径
 */
public class XiaoQiNew {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String Id;
        private String Title;
        private String ImgUrl;
        private String TwoImg;
        private String ThreeImg;
        /**
         * VideoPlayActivity joins Configs.IMG in front of this value to form the playback URI.
         */
        private String VideoUrl;
        private String AddDate;
        private String RowNumber;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getTwoImg() {
            return TwoImg;
        }

        public String getThreeImg() {
            return ThreeImg;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getAddDate() {
            return AddDate;
        }

        public String getRowNumber() {
            return RowNumber;
        }
    }
}
