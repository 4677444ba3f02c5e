/*
 * Holds one list of Audio entries, which is null when unset.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * 搜索结果 (search 的 result)
 */
public class SearchResultInfo {
    private List<Audio> result;

    public List<Audio> getResult() {
        return result;
    }
}
