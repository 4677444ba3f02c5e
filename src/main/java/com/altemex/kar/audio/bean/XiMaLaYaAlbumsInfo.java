/*
 * Response model in which result wraps a list of albums. Each album is a Serializable, read-only
 * entry with an int id, a title and two cover URLs.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 喜马拉雅专辑
 */
public class XiMaLaYaAlbumsInfo {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 专辑列表 */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** 专辑 */
        public static class ListBean implements Serializable {
            /**
             * An int here, whereas Album.albumId is a long, so copying it across only widens the
             * value.
             */
            private int id;
            private String albumTitle;
            /**
             * The two cover sizes are kept side by side, and nothing here picks one.
             */
            private String coverSmall;
            private String coverMiddle;

            public int getId() {
                return id;
            }

            public String getAlbumTitle() {
                return albumTitle;
            }

            public String getCoverSmall() {
                return coverSmall;
            }

            public String getCoverMiddle() {
                return coverMiddle;
            }
        }
    }
}
