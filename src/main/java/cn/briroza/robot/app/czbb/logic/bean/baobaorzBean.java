/*
 * Mutable record holding an app name, icon, duration and open count for a mid. All values are
 * strings, stored and returned as given.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class baobaorzBean {
    private String appName;
    /**
     * Like openNum, this is text rather than a number, so any sum or comparison needs parsing in
     * the caller.
     */
    private String duration;
    private String icon;
    private String openNum;
    private String mid;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOpenNum(String openNum) {
        this.openNum = openNum;
    }

    public String getAppName() {
        return appName;
    }

    public String getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public String getMid() {
        return mid;
    }

    public String getOpenNum() {
        return openNum;
    }

    @Override
    public String toString() {
        // Entries follow one another without commas, so appName a and duration 5 render as
        // baobaorzBean{appName='a'duration='5'...}.
        return "baobaorzBean{" +
                "appName='" + appName + '\'' +
                "duration='" + duration + '\'' +
                "icon='" + icon + '\'' +
                "openNum='" + openNum + '\'' +
                "mid='" + mid + '\'' +
                '}';
    }
}
