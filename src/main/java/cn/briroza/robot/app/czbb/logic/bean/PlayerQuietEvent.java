/*
 * Event carrying a text message that stays null until setMsg is called.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class PlayerQuietEvent {
    String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
