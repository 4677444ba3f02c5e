/*
 * Snapshot of one VersionInfo for the version page. It has no getters, so its three fields are
 * read only when it is turned into JSON.
 */
package cn.briroza.robot.wlxq.model;

import com.altemex.kar.version.bean.VersionInfo;

/**
 * 版本介绍页面的一条版本记录, 以 JSON 形式交给网页渲染: 版本号, 版本名, 发布时间.
 */
public class VersionRenderBean {
    private int versionID;
    private String versionName;
    private String updateTime;

    /**
     * Copies the values once, so later changes to info are not seen here.
     */
    public VersionRenderBean(VersionInfo info) {
        versionID = info.getVersionID();
        versionName = info.getVersionName();
        updateTime = info.getUpdateTime();
    }
}
