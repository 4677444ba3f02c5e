/*
 * Mutable record tying an app name and a package name to a mid, with an int status; all values are
 * stored as given.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class ParentBean {
    private String mid;
    private String appname;
    /**
     * Primitive int, so an unset status reads 0; what each number means is decided outside this
     * class.
     */
    private int status;
    private String packageName;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
