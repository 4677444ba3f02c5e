/*
 * Top-level oral-evaluation reply: a list of per-sentence OralEvaluateResult entries.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

/**
 * 口语评测引擎结果
 */
public class OralEngineResult {
    private List<OralEvaluateResult> lines;

    public List<OralEvaluateResult> getLines() {
        return lines;
    }
}
