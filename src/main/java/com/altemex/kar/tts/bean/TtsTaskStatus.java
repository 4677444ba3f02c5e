/*
 * Status of cloning tasks, held as a list of CodeEntryBean with one entry per task. Each entry
 * carries a numeric modeCode, a status code, waitNum, waitTime and a percent value.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

/**
 * 复刻任务状态
 */
public class TtsTaskStatus {
    private List<CodeEntryBean> codeEntry;

    public List<CodeEntryBean> getCodeEntry() {
        return codeEntry;
    }

    /** 一个任务的状态 */
    public static class CodeEntryBean {
        /**
         * modeCode is a long here but a String in CttsTaskInfo and PronunciationPersonInfo, so
         * convert it with String.valueOf before passing it to TtsManager methods.
         */
        private long modeCode;
        private int status;
        private int waitNum;
        private int waitTime;
        private int percent;

        public long getModeCode() {
            return modeCode;
        }

        public int getStatus() {
            return status;
        }

        public int getWaitNum() {
            return waitNum;
        }

        public int getWaitTime() {
            return waitTime;
        }

        public int getPercent() {
            return percent;
        }
    }
}
