/*
 * Parsed push message holding an int status and a taskId string.
 */
package com.altemex.tts;

/**
 * 声音合成完成的推送消息 (id 1013): 合成状态和任务号.
 */
public class TTSMergeBean {
    private int status;
    private String taskId;

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }
}
