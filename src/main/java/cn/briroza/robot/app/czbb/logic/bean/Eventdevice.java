package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 设备列表变化; count is the number of devices now bound (0 when the list came back empty).
 */
public class Eventdevice {
    private int count;

    public Eventdevice(int count) {
        this.count = count;
    }
}
