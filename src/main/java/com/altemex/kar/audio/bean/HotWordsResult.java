package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 热词 (findTop 的 result)
 */
public class HotWordsResult {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
