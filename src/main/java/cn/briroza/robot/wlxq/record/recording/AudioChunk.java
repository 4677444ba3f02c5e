/*
 * Wraps the samples from one read and finds their peak level.
 */
package cn.briroza.robot.wlxq.record.recording;

/**
 * 一次从录音设备读到的 16 位 PCM 样本.
 */
public class AudioChunk {
    private final short[] mData;
    private final int mLength;

    public AudioChunk(short[] data, int length) {
        // Keeps the array itself, not a copy, and counts only its first length entries.
        mData = data;
        mLength = length;
    }

    /**
     * 这段样本中的最大振幅 (绝对值).
     */
    public int maxAmplitude() {
        int max = 0;
        for (int i = 0; i < mLength; i++) {
            // abs works on the int value, so -32768 gives 32768, and the result ranges from 0 to
            // 32768.
            int v = Math.abs((int) mData[i]);
            if (v > max) {
                max = v;
            }
        }
        return max;
    }
}
