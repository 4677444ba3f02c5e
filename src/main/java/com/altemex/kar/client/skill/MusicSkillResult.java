/*
 * KarResult subtype for music requests that adds a list of page content items and a list of
 * audios. Both lists have setters but no getters in this class.
 */
package com.altemex.kar.client.skill;

import com.altemex.kar.client.KarResult;
import java.util.List;

/**
 * 音乐技能结果
 */
public class MusicSkillResult extends KarResult {
    private List<MusicSkillContentBean> pageContents;
    private List<MusicSkillAudioBean> audioLists;

    public void setPageContents(List<MusicSkillContentBean> pageContents) {
        this.pageContents = pageContents;
    }

    public void setAudioLists(List<MusicSkillAudioBean> audioLists) {
        this.audioLists = audioLists;
    }
}
