/*
 * Event carrying one int code that is fixed at construction and exposed through getWhat.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class ParentControlEvent {
    private int what;

    public ParentControlEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
