package com.tutk.libTUTKMedia;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tutk.libTUTKMedia.obj.AudioDataInfo;
import com.tutk.libTUTKMedia.utils.MediaLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Plays the decoded audio of every user (audio tag) through one AudioTrack. Each round takes the
 * oldest chunk of every user that has one, adds the 16-bit samples with clipping, applies the
 * volume and writes the result; the blocking write paces the rounds.
 */
class AudioMixer {
    private static final String TAG = "AudioMixer";
    /**
     * 0 keeps everything. Otherwise a user's queue never spans more than this many timestamp
     * units: older chunks are dropped so playback catches up.
     */
    private static volatile long sSyncThreshold = 0;

    private final Map<Object, LinkedList<AudioDataInfo>> mQueues = new LinkedHashMap<Object, LinkedList<AudioDataInfo>>();
    private final Map<Object, Long> mPlayedTimeStamps = new HashMap<Object, Long>();
    private volatile float mGain = 1f;
    private volatile boolean mRecordingEnabled = false;
    private PlayThread mPlayThread;

    protected static void setSyncThreshold(long threshold) {
        sSyncThreshold = threshold;
    }

    protected void start(int sampleRate, int mediaCodeType) {
        if (mPlayThread == null) {
            MediaLogUtils.i(TAG, " start sampleRate " + sampleRate + " codec " + mediaCodeType);
            mPlayThread = new PlayThread(sampleRate);
            mPlayThread.start();
        }
    }

    protected void stop() {
        if (mPlayThread != null) {
            mPlayThread.requestStop();
            synchronized (mQueues) {
                mQueues.notifyAll();
            }
            try {
                mPlayThread.join();
            } catch (InterruptedException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
            mPlayThread = null;
        }
        synchronized (mQueues) {
            mQueues.clear();
            mPlayedTimeStamps.clear();
        }
    }

    protected void addUser(Object tag) {
        synchronized (mQueues) {
            if (!mQueues.containsKey(tag)) {
                mQueues.put(tag, new LinkedList<AudioDataInfo>());
            }
        }
    }

    protected void removeUser(Object tag) {
        synchronized (mQueues) {
            mQueues.remove(tag);
            mPlayedTimeStamps.remove(tag);
        }
    }

    /**
     * Data for a tag that is not a user is dropped.
     */
    protected void addAudioData(Object tag, AudioDataInfo info) {
        synchronized (mQueues) {
            LinkedList<AudioDataInfo> queue = mQueues.get(tag);
            if (queue == null) {
                return;
            }
            queue.addLast(info);
            long threshold = sSyncThreshold;
            while (threshold > 0 && queue.size() > 1 && info.timeStamp - queue.getFirst().timeStamp > threshold) {
                queue.removeFirst();
            }
            mQueues.notifyAll();
        }
    }

    /**
     * Timestamp of the user's chunk played last, or 0 before the first one. The video decoder
     * syncs to it.
     */
    protected long getCurrentTimeStamp(Object tag) {
        synchronized (mQueues) {
            Long timeStamp = mPlayedTimeStamps.get(tag);
            return timeStamp == null ? 0 : timeStamp;
        }
    }

    /**
     * 0 (mute) to 10 (full).
     */
    protected void setVolume(int volume) {
        mGain = volume / 10f;
    }

    /**
     * Marks the mixed audio as wanted by a running video recording. The recorder (LocalRecording)
     * takes no audio frames in this build, so nothing more happens with it.
     */
    protected void enableRecording() {
        mRecordingEnabled = true;
    }

    protected void disableRecording() {
        mRecordingEnabled = false;
    }

    private static byte[] mix(List<AudioDataInfo> chunks, float gain) {
        int length = 0;
        for (AudioDataInfo info : chunks) {
            length = Math.max(length, info.size & ~1);
        }
        byte[] out = new byte[length];
        for (int i = 0; i < length; i += 2) {
            int sum = 0;
            for (AudioDataInfo info : chunks) {
                if (i + 1 < info.size) {
                    sum += (short) ((info.mDataBytes[i] & 0xFF) | (info.mDataBytes[i + 1] << 8));
                }
            }
            int sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) (sum * gain)));
            out[i] = (byte) sample;
            out[i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private class PlayThread extends Thread {
        private final int sampleRate;
        private volatile boolean running = true;

        PlayThread(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            MediaLogUtils.i(TAG, "===start PlayThread===");
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
            // While capture and playback run together, play in the capture's session so the
            // platform echo canceller can pair them.
            int recordSessionId = ((TUTKMedia) TUTKMedia.TK_getInstance()).TK_audio_getRecordSessionId();
            AudioTrack track;
            try {
                if (TUTKMedia.sIsRequestAEC && recordSessionId > 0) {
                    track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM, recordSessionId);
                } else {
                    track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                }
                track.play();
            } catch (IllegalArgumentException | IllegalStateException e) {
                MediaLogUtils.e(TAG, "Init Exception " + e.toString());
                return;
            }

            List<AudioDataInfo> chunks = new ArrayList<AudioDataInfo>();
            while (running) {
                chunks.clear();
                synchronized (mQueues) {
                    for (Map.Entry<Object, LinkedList<AudioDataInfo>> entry : mQueues.entrySet()) {
                        AudioDataInfo info = entry.getValue().poll();
                        if (info != null) {
                            chunks.add(info);
                            mPlayedTimeStamps.put(entry.getKey(), info.timeStamp);
                        }
                    }
                    if (chunks.isEmpty()) {
                        try {
                            mQueues.wait(20);
                        } catch (InterruptedException e) {
                            break;
                        }
                        continue;
                    }
                }
                byte[] mixed = mix(chunks, mGain);
                track.write(mixed, 0, mixed.length);
            }

            try {
                track.stop();
            } catch (IllegalStateException e) {
                MediaLogUtils.e(TAG, e.toString());
            }
            track.release();
            MediaLogUtils.i(TAG, "===stop PlayThread===");
        }
    }
}
