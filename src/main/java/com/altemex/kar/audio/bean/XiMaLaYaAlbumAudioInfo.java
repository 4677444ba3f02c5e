/*
 * Two-level result wrapper with an int errorCode at the top. The innermost ResultBean entries are
 * Serializable, while the wrappers around them are not.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 喜马拉雅搜索到的音频
 */
public class XiMaLaYaAlbumAudioInfo {
    private int errorCode;
    private ResultBeanX result;

    public int getErrorCode() {
        return errorCode;
    }

    public ResultBeanX getResult() {
        return result;
    }

    /** 搜索结果 */
    public static class ResultBeanX {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /** 音频 (与 Audio 同名的字段, 可转成 Audio) */
        public static class ResultBean implements Serializable {
            private long audioId;
            /**
             * Its getter keeps the name as it stands. Audio's title field also accepts the key "n"
             * as an alternate name.
             */
            private String n;
            private String imgUrl;

            public String getN() {
                return n;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
