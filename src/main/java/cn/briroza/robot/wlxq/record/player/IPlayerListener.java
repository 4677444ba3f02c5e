/*
 * StatedMediaPlay fires onPreparing first. A normal run goes on with onPrepared and onPlay and
 * ends with onComplete, while onError or onStopped can end it at any point.
 */
package cn.briroza.robot.wlxq.record.player;

/**
 * StatedMediaPlay 的播放状态回调, 每个回调带着正在播放的文件路径.
 */
public interface IPlayerListener {
    void onPreparing(String filePath);

    void onPrepared(String filePath);

    void onPause(String filePath);

    void onPlay(String filePath);

    void onError(String filePath, int what, int extra);

    void onStopped(String filePath);

    void onComplete(String filePath);
}
