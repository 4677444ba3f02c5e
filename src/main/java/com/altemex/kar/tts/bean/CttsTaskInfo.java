/*
 * Holds the modeCode string of a newly created cloning task.
 */
package com.altemex.kar.tts.bean;

/**
 * 创建的复刻任务
 */
public class CttsTaskInfo {
    private String modeCode;

    public String getmodeCode() {
        return modeCode;
    }
}
