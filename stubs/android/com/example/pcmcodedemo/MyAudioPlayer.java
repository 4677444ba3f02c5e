// Stand-in for com.example.pcmcodedemo.MyAudioPlayer (the sound-wave Wi-Fi set-up codec), written for this project
// from its callers: plays PCM data through android.media.AudioTrack on a worker thread. The
// handler gets message 16 with the play state (STATE_PLAYING, then STATE_STOPPED) and the
// PlayComplete listener hears when all data was played.
package com.example.pcmcodedemo;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

public class MyAudioPlayer {
    public static final int MSG_PLAY_STATE = 16;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 2;

    private final Handler handler;
    private AudioParam audioParam;
    private PlayComplete playComplete;
    private byte[] data;
    private AudioTrack audioTrack;
    private int bufferSize;
    private volatile boolean playing;

    public MyAudioPlayer(Handler handler) {
        this.handler = handler;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void setPlayCompleteListener(PlayComplete playComplete) {
        this.playComplete = playComplete;
    }

    public void setDataSource(byte[] data) {
        this.data = data;
    }

    public boolean prepare() {
        if (data == null || audioParam == null) {
            return false;
        }
        release();
        int minSize = AudioTrack.getMinBufferSize(audioParam.getmFrequency(), audioParam.getmChannel(), audioParam.getmSampBit());
        bufferSize = minSize > 0 ? minSize : 4096;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioParam.getmFrequency(), audioParam.getmChannel(),
                audioParam.getmSampBit(), bufferSize * 2, AudioTrack.MODE_STREAM);
        return true;
    }

    public boolean play() {
        if (audioTrack == null || playing) {
            return false;
        }
        playing = true;
        final AudioTrack track = audioTrack;
        final byte[] pcm = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyState(STATE_PLAYING);
                int offset = 0;
                try {
                    track.play();
                    while (playing && offset < pcm.length) {
                        int written = track.write(pcm, offset, Math.min(bufferSize, pcm.length - offset));
                        if (written <= 0) {
                            break;
                        }
                        offset += written;
                    }
                } catch (IllegalStateException e) {
                    // released while playing
                }
                boolean complete = playing && offset >= pcm.length;
                playing = false;
                notifyState(STATE_STOPPED);
                if (complete && playComplete != null) {
                    playComplete.onPlayComplete();
                }
            }
        }, "MyAudioPlayer").start();
        return true;
    }

    public void stop() {
        playing = false;
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    public void release() {
        stop();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

    private void notifyState(int state) {
        if (handler != null) {
            handler.obtainMessage(MSG_PLAY_STATE, state).sendToTarget();
        }
    }
}
