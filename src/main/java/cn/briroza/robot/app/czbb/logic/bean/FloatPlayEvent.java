/*
 * Event carrying a single int code that is set at construction and read through getWhat.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class FloatPlayEvent {
    private int what;

    public FloatPlayEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
