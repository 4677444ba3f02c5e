/*
 * Describes one file for UniOTAManager to fetch: the source URL, the target directory and name,
 * and an optional size and md5. Callers fill it through setters. The URL, directory and md5
 * getters are package-private, so only the download code reads them, and toJsonString renders the
 * whole task as JSON.
 */
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个下载任务: 下载地址, 保存目录和文件名, 文件大小 (字节) 与 md5 (都可为空, 为空时不校验).
 */
public class DownLoadTaskInfo {
    private String fileDownloadUrl;
    private String saveFilePath;
    private String savefileName;
    /**
     * A value of 0 or less means unknown: isComplete then skips the size check, and download falls
     * back to the Content-Length header.
     */
    private long fileSize;
    private String md5;

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSavefileName() {
        return savefileName;
    }

    public void setSavefileName(String savefileName) {
        this.savefileName = savefileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Package-private, so only code in this package reads the URL, directory and md5.
     */
    String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    String getSaveFilePath() {
        return saveFilePath;
    }

    String getMd5() {
        return md5;
    }

    /**
     * The keys are url, path, name, filesize and md5; org.json's put leaves out keys whose value
     * is null. If serialization throws, an empty JSON object is returned instead.
     */
    public String toJsonString() {
        try {
            return new JSONObject().put("url", fileDownloadUrl).put("path", saveFilePath)
                    .put("name", savefileName).put("filesize", fileSize).put("md5", md5).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
