/*
 * Wraps the voice list, made of PronunciationPersonInfo entries, under the JSON key pronList.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

/**
 * 发音人列表
 */
public class PronunciationListInfo {
    private List<PronunciationPersonInfo> pronList;

    public List<PronunciationPersonInfo> getPronList() {
        return pronList;
    }
}
