package cn.briroza.robot.wlxq.model.device;

/**
 * 解绑设备的返回: err 为 0 表示解绑成功, 否则 message 为失败原因.
 */
public class UnbindDeviceBean {

    private int err;
    private String message;

    public int getErr() {
        return err;
    }

    public String getMessage() {
        return message;
    }
}
