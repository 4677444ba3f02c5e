/*
 * Read-only pair of a long id and a name.
 */
package com.altemex.kar.audio.bean;

/**
 * 收藏的音频
 */
public class FavoriteAudio {
    private long fID;
    private String name;

    public long getfID() {
        return fID;
    }

    public String getName() {
        return name;
    }
}
