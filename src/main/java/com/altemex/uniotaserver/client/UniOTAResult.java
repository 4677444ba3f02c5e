/*
 * Holds the outcome of one version check or one download, with final fields; the constructor is
 * package-private, so only code in this package can create one.
 */
package com.altemex.uniotaserver.client;

/**
 * 检查或下载的结果: 版本检查后带 versionInfoResult, 下载完成后带 taskInfoResult.
 */
public class UniOTAResult {
    private final VersionInfo versionInfoResult;
    private final DownLoadTaskInfo taskInfoResult;

    UniOTAResult(VersionInfo versionInfoResult, DownLoadTaskInfo taskInfoResult) {
        this.versionInfoResult = versionInfoResult;
        this.taskInfoResult = taskInfoResult;
    }

    public VersionInfo getVersionInfoResult() {
        return versionInfoResult;
    }

    public DownLoadTaskInfo getTaskInfoResult() {
        return taskInfoResult;
    }
}
