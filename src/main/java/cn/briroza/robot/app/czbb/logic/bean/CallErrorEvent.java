/*
 * Abstract callback with success and error hooks for subclasses to implement; the constructor
 * takes an int code.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public abstract class CallErrorEvent {
    private int what;

    public CallErrorEvent(int what) {

    }

    public abstract void success();

    public abstract void error();

}
