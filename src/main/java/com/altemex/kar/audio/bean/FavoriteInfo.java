/*
 * One map from a group key to that group's favorites. The map and its lists stay null when absent.
 */
package com.altemex.kar.audio.bean;

import java.util.List;
import java.util.Map;

/**
 * 收藏列表: result 按类别分组
 */
public class FavoriteInfo {
    private Map<String, List<FavoriteAudio>> result;

    public Map<String, List<FavoriteAudio>> getResult() {
        return result;
    }
}
