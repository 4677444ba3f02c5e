/*
 * Holds a parsed advert response: a list of entries, each carrying an image path and a link target
 * as strings, with getters only and no setters.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图/广告（GetSysAdvert），图片地址为 Configs.IMG + ImgUrl
 */
public class Adver {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String ImgUrl;
        private String LinkUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }
    }
}
