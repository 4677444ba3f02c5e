/*
 * Progress notification passed to the listener's onEvent together with its type. The two sizes
 * matter for DOWNLOAD_PROGRESS, where fileSize is -1 when neither the task nor the server gave a
 * length. For ALREADY_DOWNLOAD and END_DOWNLOAD both sizes equal the file length, and
 * NOT_NEED_UPDATE carries zeros.
 */
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查与下载过程中的事件; 下载进度事件带已下载和总字节数.
 */
public class UniOTAEvent {

    public enum Event {
        /** 当前已是最新版本 */
        NOT_NEED_UPDATE,
        /** 下载进度 */
        DOWNLOAD_PROGRESS,
        /** 文件此前已完整下载, 不再下载 */
        ALREADY_DOWNLOAD,
        /** 下载完成并通过校验 */
        END_DOWNLOAD
    }

    private final Event type;
    private final long downloadFileSize;
    private final long fileSize;

    UniOTAEvent(Event type, long downloadFileSize, long fileSize) {
        this.type = type;
        this.downloadFileSize = downloadFileSize;
        this.fileSize = fileSize;
    }

    /**
     * Package-private; the manager passes the type separately as onEvent's first argument.
     */
    Event getType() {
        return type;
    }

    public long getDownloadFileSize() {
        return downloadFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * The event value is the enum constant's name, for example END_DOWNLOAD.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("event", type.name()).put("downloadFileSize", downloadFileSize)
                    .put("fileSize", fileSize).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
