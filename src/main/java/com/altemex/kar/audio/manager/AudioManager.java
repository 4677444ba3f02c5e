/*
 * Declares the audio operations: album and list queries, playback control, volume, favorites,
 * history, search, hot words, jump-to-play, data sources and type-filtered lists. Each method
 * hands its result back directly as a list, an object or an int status, not through a callback.
 * Paging comes as int pageSize and pageIndex in some methods and as a String pair in others, so
 * callers must use the form each signature asks for.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Audio;
import java.util.List;
import java.util.Map;

/**
 * 音频管理接口, 由 KarAudioManager 实现
 */
public interface AudioManager {
    /**
     * Takes a numeric album id, not a name, and has no paging parameters.
     */
    List<Audio> queryAudioListByAlbumName(long albumId);

    List<Audio> queryAudioList(long albumId, int pageSize, int pageIndex);

    int playAudio(long albumId, long audioId, int playType);

    /**
     * Same inputs as playAudio plus a source and an index; both return an int status.
     */
    int playAudioV2(long albumId, long audioId, int playType, int source, int index);

    int playNext();

    int playPre();

    int resume();

    int pause();

    int volumeUp();

    int volumeDown();

    int setFavorite(Audio audio, boolean favor);

    boolean isFavorite(Audio audio);

    /**
     * Overload that checks by a string id and a type instead of an Audio object.
     */
    boolean isFavorite(String fid, String type);

    List<Audio> queryFavoriteAudioList(int cts);

    List<Audio> queryCurrentPlayList(String pageSize, String pageIndex);

    List<Audio> queryFavoriteAudioList(String pageSize, String pageIndex);

    List<Audio> queryHistoryAudioList(String pageSize, String pageIndex);

    Audio getAudioDetailInfo(long audioId);

    List<Audio> getSearchList(String keyword, int pageSize, int pageIndex);

    List<Audio> getHotList(String pageSize, String pageIndex);

    List<String> getHotWords(int count);

    List<String> queryRecentSearch(int pageSize, int pageIndex);

    int deleteRecentSearch(String keyword);

    /**
     * Overload that adds a clear flag beside the keyword.
     */
    int deleteRecentSearch(String keyword, boolean clear);

    int jumpToPlay(int index);

    Map<Integer, String> queryDataSource();

    List<Audio> queryAudioListByType(int type, String pageSize, String pageIndex);
}
