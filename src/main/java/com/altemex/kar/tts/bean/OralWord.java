/*
 * One evaluated word or character with its score as a double.
 */
package com.altemex.kar.tts.bean;

/**
 * 口语评测结果 (一个字词)
 */
public class OralWord {
    private String text;
    private double score;

    public String getText() {
        return text;
    }

    public double getScore() {
        return score;
    }
}
