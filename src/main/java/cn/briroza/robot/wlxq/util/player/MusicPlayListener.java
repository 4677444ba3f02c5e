package cn.briroza.robot.wlxq.util.player;

/**
 * 手机端播放 (MusicPlayService) 的回调.
 */
public interface MusicPlayListener {
    /**
     * @param progress 已播放的毫秒数
     * @param size     总时长, 毫秒
     */
    void onProgress(int progress, int size);

    void onError(String errorMsg);

    /**
     * 切换到播放列表中的第 curPosition 首.
     */
    void onMusicPlayPosition(int curPosition);

    /**
     * 通知栏等处切换了播放/暂停, isPlay 为切换后的状态.
     */
    void onMusicAction(boolean isPlay);

    void onMusicCancel();
}
