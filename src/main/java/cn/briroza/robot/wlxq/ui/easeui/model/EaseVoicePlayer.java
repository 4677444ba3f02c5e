/*
 * Single shared player: play reads the whole file, decodes it and streams the PCM to a new
 * AudioTrack from a background thread, while the caller returns at once. The current track acts as
 * the ownership token. play and stop replace or clear it under the instance lock, the writer keeps
 * writing only while its track is current, and finish lets only the first caller for a track
 * release it and post the stop callback.
 */
package cn.briroza.robot.wlxq.ui.easeui.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import cn.yunzhisheng.utils.codec.UniCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 语音消息的播放: 语音文件是 EaseVoiceRecorder 经 UniCodec 编码的数据, 解码成
 * 16 kHz 单声道 16 位 PCM 后由 AudioTrack 播放. 同一时间只播放一条语音.
 */
public final class EaseVoicePlayer {

    private static final int SAMPLE_RATE = 16000;
    private static final EaseVoicePlayer INSTANCE = new EaseVoicePlayer();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Identity of the playback in progress, compared by reference to tell a current writer thread
     * from a superseded one.
     */
    private AudioTrack mTrack;
    private String mPlayingPath;
    private Runnable mOnStop;

    private EaseVoicePlayer() {
    }

    public static EaseVoicePlayer get() {
        return INSTANCE;
    }

    /**
     * @return 正在播放的语音文件, 没有播放时为 null
     */
    public synchronized String getPlayingPath() {
        return mPlayingPath;
    }

    /**
     * 停止正在播放的语音, 播放指定的语音文件
     *
     * @param onStop 播放结束或被停止后在主线程执行
     * @return 文件无法读取时返回 false
     */
    public boolean play(String path, Runnable onStop) {
        // Stopping first ends any earlier playback and posts its callback, even if this file then
        // fails to load.
        stop();
        final byte[] pcm = new UniCodec(false).deal(readFile(path));
        if (pcm == null) {
            return false;
        }
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The buffer holds at least one write chunk of SAMPLE_RATE / 5 = 3200 bytes, which is 1600
        // samples, and more when the platform minimum is larger.
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minSize, SAMPLE_RATE / 5), AudioTrack.MODE_STREAM);
        synchronized (this) {
            mTrack = track;
            mPlayingPath = path;
            mOnStop = onStop;
        }
        track.play();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 每次写入 0.1 s, 被停止后不再写入
                int chunk = SAMPLE_RATE / 5;
                int written = 0;
                // The loop ends early once stop or a newer play has replaced this track; a
                // negative write result also ends it.
                for (int offset = 0; offset < pcm.length && isPlaying(track); offset += chunk) {
                    int n = track.write(pcm, offset, Math.min(chunk, pcm.length - offset));
                    if (n < 0) {
                        break;
                    }
                    written += n;
                }
                // 全部写入后等待缓冲中的数据播放完 (stop 会把播放位置归零, 所以在 stop 之前等)
                try {
                    // Runs only when every byte was written. written / 2 turns bytes into 16-bit
                    // mono frames, the unit of the head position, so a 48000-byte file waits until
                    // frame 24000, 1.5 s in.
                    while (written == pcm.length && isPlaying(track)
                            && track.getPlaybackHeadPosition() < written / 2) {
                        Thread.sleep(20);
                    }
                } catch (InterruptedException e) {
                    // 不再等待
                }
                // Reached on every exit; if stop already finished this track, the call returns
                // without doing anything.
                finish(track);
            }
        }).start();
        return true;
    }

    /**
     * 停止正在播放的语音
     */
    public void stop() {
        AudioTrack track;
        synchronized (this) {
            track = mTrack;
        }
        if (track != null) {
            finish(track);
        }
    }

    private synchronized boolean isPlaying(AudioTrack track) {
        return mTrack == track;
    }

    private void finish(AudioTrack track) {
        Runnable onStop;
        synchronized (this) {
            // Only a caller that still sees its own track as current clears the state, so the
            // writer thread and stop never both release one track or both post the callback.
            if (mTrack != track) {
                return;
            }
            mTrack = null;
            mPlayingPath = null;
            onStop = mOnStop;
            mOnStop = null;
        }
        try {
            track.stop();
        } catch (IllegalStateException e) {
            // 未能开始播放
        }
        track.release();
        if (onStop != null) {
            mMainHandler.post(onStop);
        }
    }

    private static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // If the stream ends before the reported length, the loop below stops and the unread tail
        // of the array stays zero.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
