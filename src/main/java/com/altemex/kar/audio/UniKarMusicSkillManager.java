/*
 * Music skill interface in which every call takes one MusicSkillParams and returns nothing, so
 * results come back only through the callback.
 */
package com.altemex.kar.audio;

import com.altemex.kar.client.skill.MusicSkillParams;

/**
 * 音乐技能接口, 由 UniKarMusicSkillManagerImpl 实现
 */
public interface UniKarMusicSkillManager {
    /**
     * Uses the same client callback type as the account manager.
     */
    void setKarCallback(com.altemex.kar.client.UniKarCallback callback);

    void getPageContent(MusicSkillParams params);

    void getAudioList(MusicSkillParams params);

    void play(MusicSkillParams params);

    void jumpToPlay(MusicSkillParams params);

    void operateMusic(MusicSkillParams params);

    void getAlbumList(MusicSkillParams params);

    void addFavorite(MusicSkillParams params);

    void deleteFavorite(MusicSkillParams params);

    void queryFavorite(MusicSkillParams params);

    void getAlbumDetail(MusicSkillParams params);
}
