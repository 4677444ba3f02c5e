/*
 * Read-only version entry: versionID is the value VersionManager.queryVersionUpdate takes, and
 * versionName and updateTime are display strings.
 */
package com.altemex.kar.version.bean;

/**
 * 版本信息: 版本号 (查询版本详情用), 版本名, 发布时间.
 */
public class VersionInfo {
    private int versionID;
    private String versionName;
    private String updateTime;

    public int getVersionID() {
        return versionID;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
