/*
 * Event holding one int code given at construction.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class MessageEvent {
    private int what;

    public MessageEvent(int what) {
        this.what = what;
    }
}
