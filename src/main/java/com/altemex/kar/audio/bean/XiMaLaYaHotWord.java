/*
 * Hot-word model that nests the string list one level deeper, under result, than HotWordsResult
 * does.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 喜马拉雅热词
 */
public class XiMaLaYaHotWord {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** 热词列表 */
    public static class ResultBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
