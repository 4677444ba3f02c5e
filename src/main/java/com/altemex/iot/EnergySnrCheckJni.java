/*
 * Keeps analysis state per handle in a static map. Init creates the state and returns its handle,
 * and every other call looks it up and fails softly when the handle is unknown. Process folds one
 * channel's samples into 320-sample frames and appends each frame's dBFS to a list. GetResult
 * flushes any partial frame and then summarizes that list.
 */
package com.altemex.iot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录音的能量/信噪比检测 (16 位小端 PCM, 多声道交织). 用法: Init -> Set -> Process (多次) -> GetResult -> Reset -> Release.
 * 按帧计算能量 (dBFS): 能量高于阈值的帧算语音, 最安静的 10% 帧算噪声, 信噪比 = 语音平均能量 - 噪声平均能量 (dB).
 */
public class EnergySnrCheckJni {
    /** GetResult 的类型: 平均能量 (dBFS) */
    public static final int TYPE_ENERGY = 1;
    /** GetResult 的类型: 信噪比 (dB) */
    public static final int TYPE_SNR = 2;

    /** 每帧的采样数 (每声道) */
    private static final int FRAME_SAMPLES = 320;
    /** 全零帧的能量 (dBFS) */
    private static final double SILENCE_DB = -96.0;

    /**
     * The map is shared by all instances. Handles count up from 1.
     */
    private static final Map<Long, State> STATES = new HashMap<>();
    private static long sNextHandle = 1;

    private static class State {
        int channels;
        float threshold = -50.0f;
        int activeChannel = 1;
        double frameSum;
        int frameCount;
        final List<Double> frameDb = new ArrayList<>();
    }

    /**
     * @param cmd 参数 (未用)
     * @param num 声道数
     * @return 句柄
     */
    public synchronized long Init(String cmd, int num) {
        State state = new State();
        // Zero or negative channel counts become 1.
        state.channels = Math.max(1, num);
        long handle = sNextHandle++;
        STATES.put(handle, state);
        return handle;
    }

    /**
     * @param energyThreshold 语音帧的能量阈值 (dBFS)
     * @param activeChannel   检测的声道 (从 1 开始)
     */
    public synchronized int Set(long handle, float energyThreshold, int activeChannel) {
        State state = STATES.get(handle);
        if (state == null) {
            return -1;
        }
        state.threshold = energyThreshold;
        // The channel is clamped to 1..channels, so with 2 channels 5 becomes 2 and 0 becomes 1.
        state.activeChannel = Math.min(Math.max(1, activeChannel), state.channels);
        return 0;
    }

    /**
     * 输入一段 PCM.
     *
     * @param len         有效字节数
     * @param sampleBytes 每个采样的字节数, 只支持 2
     * @return 0 成功; 非 0 表示输入不符合要求
     */
    public synchronized int Process(long handle, byte[] buffer, int len, int sampleBytes) {
        State state = STATES.get(handle);
        if (state == null || buffer == null || sampleBytes != 2 || len < 0 || len > buffer.length) {
            return -1;
        }
        int step = state.channels * 2;
        // Starts at the active channel's byte offset and skips whole interleaved sample sets. With
        // 2 channels and channel 2 it reads bytes 2-3, 6-7 and so on. The i + 1 < len test keeps
        // both bytes inside len.
        for (int i = (state.activeChannel - 1) * 2; i + 1 < len; i += step) {
            // Low byte first, so 0x34, 0x12 gives 4660 and 0xFF, 0xFF gives -1 after the short
            // cast.
            int sample = (short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8));
            state.frameSum += (double) sample * sample;
            // Frames span calls, so one frame may hold samples from several buffers.
            if (++state.frameCount == FRAME_SAMPLES) {
                endFrame(state);
            }
        }
        // Returns 1 when len leaves a partial sample set, for example 1282 bytes with step 4. The
        // complete samples are still counted.
        return len % step == 0 ? 0 : 1;
    }

    private static void endFrame(State state) {
        double meanSquare = state.frameSum / state.frameCount;
        // A constant sample of 3277 gives about -20 dBFS. Lower values are floored: one sample of
        // 1 in 320 would be about -115 and becomes -96.
        double db = meanSquare <= 0 ? SILENCE_DB : Math.max(SILENCE_DB, 10 * Math.log10(meanSquare / (32768.0 * 32768.0)));
        state.frameDb.add(db);
        state.frameSum = 0;
        state.frameCount = 0;
    }

    /**
     * @param type TYPE_ENERGY 或 TYPE_SNR; 没有语音帧时信噪比为 0
     */
    public synchronized float GetResult(long handle, int type) {
        State state = STATES.get(handle);
        if (state == null) {
            return 0;
        }
        // A partial frame is flushed into the list so short recordings still count. Its mean uses
        // only its own sample count.
        if (state.frameCount > 0) {
            endFrame(state);
        }
        List<Double> frames = new ArrayList<>(state.frameDb);
        if (frames.isEmpty()) {
            return type == TYPE_ENERGY ? (float) SILENCE_DB : 0;
        }
        // Any type other than TYPE_ENERGY takes the SNR path.
        if (type == TYPE_ENERGY) {
            return (float) mean(frames);
        }
        List<Double> speech = new ArrayList<>();
        for (double db : frames) {
            // Only frames strictly above the threshold count. The speech list keeps input order.
            if (db > state.threshold) {
                speech.add(db);
            }
        }
        if (speech.isEmpty()) {
            return 0;
        }
        Collections.sort(frames);
        // Sorting the copy leaves frameDb unchanged. The noise set is the quietest tenth of
        // frames, at least one: 25 frames give 2, and 5 give 1.
        List<Double> noise = frames.subList(0, Math.max(1, frames.size() / 10));
        // Speech averaging -20 and noise averaging -60 gives 40 dB. The quietest frames can also
        // be speech frames.
        return (float) (mean(speech) - mean(noise));
    }

    private static double mean(List<Double> values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return sum / values.size();
    }

    /** 清除累计的帧 (两种类型的结果都来自同一批帧) */
    public synchronized int Reset(long handle, int type) {
        State state = STATES.get(handle);
        if (state == null) {
            return -1;
        }
        state.frameSum = 0;
        state.frameCount = 0;
        // Threshold, channel count and active channel stay as set. The type argument is not read.
        state.frameDb.clear();
        return 0;
    }

    public synchronized void Release(long handle) {
        // After this the handle is unknown: Set, Process and Reset return -1, and GetResult
        // returns 0.
        STATES.remove(handle);
    }
}
