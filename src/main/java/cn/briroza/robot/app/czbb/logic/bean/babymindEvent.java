package cn.briroza.robot.app.czbb.logic.bean;

import java.util.List;

/**
 * 宝宝心情消息 pulled from the server. time is the timestamp of the first message of the batch;
 * receivers compare it with the stored "lastestVersion" to tell history from new messages.
 */
public class babymindEvent {
    private List<chatmsg> msg;
    private long time;

    public babymindEvent(List<chatmsg> msg, long time) {
        this.msg = msg;
        this.time = time;
    }

    public List<chatmsg> getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }
}
