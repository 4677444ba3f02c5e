/*
 * Holds a parsed list of events: id, title, start and end dates, a total, an image path and, for
 * sign-up listings, BoyId. The entry class is Serializable, so WriteInfoActivity can receive one
 * whole as an intent extra.
 */
package cn.briroza.robot.wlxq.gangxiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最新活动（GetQiActivity）与我的报名（GetBoyActivity，带 BoyId）
 */
public class MostNewActivity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Sent as the event id when WriteInfoActivity submits or updates a sign-up.
         */
        private String Id;
        private String ATitle;
        private String AStartDate;
        private String AEndDate;
        private String Total;
        private String AImg;
        private String BoyId;

        public String getId() {
            return Id;
        }

        public String getATitle() {
            return ATitle;
        }

        public String getAStartDate() {
            return AStartDate;
        }

        public String getAEndDate() {
            return AEndDate;
        }

        public String getTotal() {
            return Total;
        }

        public String getAImg() {
            return AImg;
        }

        public String getBoyId() {
            return BoyId;
        }
    }
}
