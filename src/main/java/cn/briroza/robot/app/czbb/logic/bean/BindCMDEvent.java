/*
 * Event carrying an int command and a mid string. The mid is fixed at construction and has no
 * setter, while setCmd can replace the command.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class BindCMDEvent {
    private int cmd;
    private String mid;

    public BindCMDEvent(int cmd, String mid) {
        this.cmd = cmd;
        this.mid = mid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMid() {
        return mid;
    }
}
