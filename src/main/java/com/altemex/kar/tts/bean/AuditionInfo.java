/*
 * Preview settings for a voice: the sample text plus a nested CodeEntryBean holding volume, pitch
 * and speed. All three are kept as strings, so callers must parse them before numeric use, such as
 * the int parameters of getAuditionStream.
 */
package com.altemex.kar.tts.bean;

/**
 * 试听信息
 */
public class AuditionInfo {
    private String text;
    private CodeEntryBean codeEntry;

    public String getText() {
        return text;
    }

    public CodeEntryBean getCodeEntry() {
        return codeEntry;
    }

    /** 声音参数 */
    public static class CodeEntryBean {
        private String volume;
        private String pitch;
        private String speed;

        public String getVolume() {
            return volume;
        }

        public String getPitch() {
            return pitch;
        }

        public String getSpeed() {
            return speed;
        }
    }
}
