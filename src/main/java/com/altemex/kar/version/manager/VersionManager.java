/*
 * Synchronous contract that lists versions and fetches one version's update text by versionID.
 */
package com.altemex.kar.version.manager;

import com.altemex.kar.version.bean.VersionInfo;
import java.util.List;

/**
 * 版本管理接口, 由 KarVersionManager 实现
 */
public interface VersionManager {
    List<VersionInfo> queryVersionList();

    String queryVersionUpdate(int versionID);
}
