package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 视频通话命令 from the device (120005 quit, 120006 accept, 120007 refuse, 120008 timeout).
 */
public class VideoCMDEvent {
    private int cmd;

    public VideoCMDEvent(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
