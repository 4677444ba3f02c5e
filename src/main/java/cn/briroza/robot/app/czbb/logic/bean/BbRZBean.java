/*
 * Holds one app's usage row from the baby log as a mutable bean with a getter and setter for each
 * field; duration and opennum read 0 when never set.
 */
package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 宝宝日志里一个应用的使用情况: duration 为使用秒数, opennum 为打开次数.
 */
public class BbRZBean {
    private String appname;
    /**
     * An int, while UsageBean keeps its total time as a long, so copying between the two needs a
     * cast in one direction.
     */
    private int duration;
    private int opennum;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getOpennum() {
        return opennum;
    }

    public void setOpennum(int opennum) {
        this.opennum = opennum;
    }
}
