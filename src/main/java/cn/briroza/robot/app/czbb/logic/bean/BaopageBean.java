package cn.briroza.robot.app.czbb.logic.bean;

import java.util.List;

/**
 * 宝宝日志 reply of Const.URL_BAOBAORZ.
 */
public class BaopageBean {

    /**
     * The reply body: {"data": [usage of each app]}.
     */
    public static class Root {
        private List<baobaorzBean> data;

        public List<baobaorzBean> getData() {
            return data;
        }

        public void setData(List<baobaorzBean> data) {
            this.data = data;
        }
    }
}
