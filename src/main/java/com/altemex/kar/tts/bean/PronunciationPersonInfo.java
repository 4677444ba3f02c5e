/*
 * One voice entry whose modeCode is the handle the TTS calls take. Pitch, speed and volume are
 * strings with preset defaults; because the class has an implicit no-arg constructor, Gson runs
 * those initializers and overwrites only the fields present in the reply. Setters let the app edit
 * the name and sound settings before it sends the entry back through updatePronunciationPerson,
 * while id has no setter.
 */
package com.altemex.kar.tts.bean;

/**
 * 发音人
 */
public class PronunciationPersonInfo {
    private int id;
    private String modeCode;
    private String name;
    /** 新声音命名时还没有试听调节过: 用试听页的默认值 (音调 50, 语速 50, 音量 55) */
    private String pitch = "50";
    private String speed = "50";
    private String volume = "55";
    /**
     * status is kept as raw text; no value of it is interpreted here.
     */
    private String status;

    public int getId() {
        return id;
    }

    public String getModeCode() {
        return modeCode;
    }

    public void setModeCode(String modeCode) {
        this.modeCode = modeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
