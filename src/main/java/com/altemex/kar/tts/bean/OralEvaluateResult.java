/*
 * Evaluation of one sentence: the sample text, what the user said, an overall score, an integrity
 * value and per-word OralWord scores. The numbers are doubles and keep whatever range the engine
 * returns.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

/**
 * 口语评测结果 (一句)
 */
public class OralEvaluateResult {
    private String sample;
    private String usertext;
    private double score;
    private double integrity;
    private List<OralWord> words;

    public String getSample() {
        return sample;
    }

    public String getUsertext() {
        return usertext;
    }

    public double getScore() {
        return score;
    }

    public double getIntegrity() {
        return integrity;
    }

    public List<OralWord> getWords() {
        return words;
    }
}
