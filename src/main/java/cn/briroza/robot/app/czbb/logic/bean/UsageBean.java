/*
 * Holds one app's usage statistics behind getters only: its name, how often it was launched and
 * its total time as a long.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 一个应用的使用统计, shown by item_baobao_rz.
 */
public class UsageBean {
    private String appName;
    private int launchCount;
    private long totalTime;

    public String getAppName() {
        return appName;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public long getTotalTime() {
        return totalTime;
    }
}
