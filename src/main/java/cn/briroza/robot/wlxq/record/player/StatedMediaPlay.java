/*
 * Plays one local file at a time. mMediaPlayer, mFilePath and mPlaying are shared by play, stop
 * and the player's callbacks, and release clears them only for the current player. Each step is
 * reported to the listeners with the file path.
 */
package cn.briroza.robot.wlxq.record.player;

import android.media.MediaPlayer;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 播放本地录音文件的 MediaPlayer 包装, 记录是否在播放, 并把每次状态变化告诉所有监听者.
 * 每次 play 都新建一个 MediaPlayer, 播放结束, 出错或 stop 后释放.
 */
public class StatedMediaPlay {
    /**
     * A copy-on-write set, so a listener may add or remove itself during a callback, and adding
     * the same listener twice keeps one entry.
     */
    private final Set<IPlayerListener> mListeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mMediaPlayer;
    private String mFilePath;
    /**
     * Becomes true only after the prepared player has started, so it stays false while a file is
     * still preparing.
     */
    private boolean mPlaying;

    public void addPlayListener(IPlayerListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removePlayListener(IPlayerListener listener) {
        mListeners.remove(listener);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * 停掉正在播放的文件, 然后开始播放 filePath.
     */
    public void play(final String filePath) {
        // The previous file gets onStopped before this one gets onPreparing.
        stop();
        mFilePath = filePath;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        for (IPlayerListener l : mListeners) l.onPreparing(filePath);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                for (IPlayerListener l : mListeners) l.onPrepared(filePath);
                mp.start();
                mPlaying = true;
                for (IPlayerListener l : mListeners) l.onPlay(filePath);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
                for (IPlayerListener l : mListeners) l.onComplete(filePath);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mp);
                for (IPlayerListener l : mListeners) l.onError(filePath, what, extra);
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, and listeners get only onError.
                return true;
            }
        });
        try {
            player.setDataSource(filePath);
            player.prepareAsync();
        } catch (Exception e) {
            release(player);
            // A failing setDataSource or prepareAsync is reported as MEDIA_ERROR_UNKNOWN with
            // extra 0, and release has already cleared mMediaPlayer.
            for (IPlayerListener l : mListeners) l.onError(filePath, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 停止并释放当前的播放; 没有在播放的文件时什么也不做.
     */
    public void stop() {
        MediaPlayer player = mMediaPlayer;
        // After completion or an error mMediaPlayer is already null, so stop returns here and
        // sends no onStopped.
        if (player == null) {
            return;
        }
        try {
            // player.stop() runs only after start; a player that is still preparing is released
            // without it.
            if (mPlaying) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        release(player);
        for (IPlayerListener l : mListeners) l.onStopped(mFilePath);
    }

    private void release(MediaPlayer player) {
        player.release();
        // This identity check keeps a callback from an older, replaced player from clearing the
        // state of the current one.
        if (player == mMediaPlayer) {
            mMediaPlayer = null;
            mPlaying = false;
        }
    }
}
