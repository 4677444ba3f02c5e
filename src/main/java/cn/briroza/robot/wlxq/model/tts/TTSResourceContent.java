/*
 * One story passage for recording that also serves as its own Comparator, so a list of passages
 * can be sorted by number.
 */
package cn.briroza.robot.wlxq.model.tts;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 一段要朗读录制的故事文字. number 为服务端的编号, wavPath 为录好的文件.
 * 作为 Comparator 时按编号的数值升序排列.
 */
public class TTSResourceContent implements Serializable, Comparator<TTSResourceContent> {
    private String number;
    private String content;
    private String wavPath;
    private int ITEM_TYPE;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWavPath() {
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public void setITEM_TYPE(int ITEM_TYPE) {
        this.ITEM_TYPE = ITEM_TYPE;
    }

    @Override
    public int compare(TTSResourceContent o1, TTSResourceContent o2) {
        // Sorts by number, not by text: "9" comes before "10", while as strings "10" would come
        // first.
        return Long.compare(toNumber(o1.number), toNumber(o2.number));
    }

    /**
     * Trims the text and then parses it. A null, blank or non-numeric number becomes
     * Long.MAX_VALUE, so such passages sort after every numbered one and tie with each other.
     */
    private static long toNumber(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
