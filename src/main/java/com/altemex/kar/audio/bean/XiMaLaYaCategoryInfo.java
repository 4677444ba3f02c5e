/*
 * Response model in which result wraps a list of categories. Each category is Serializable, and
 * its selected flag is the only field with a setter.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 喜马拉雅分类
 */
public class XiMaLaYaCategoryInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 分类列表 */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** 分类 */
        public static class ListBean implements Serializable {
            private int id;
            private String name;
            /**
             * Stored as text, so sorting by it directly is lexical: "10" sorts before "9" unless
             * the values are parsed first.
             */
            private String orderNum;
            /**
             * Defaults to false. Nothing here keeps a single category selected.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
