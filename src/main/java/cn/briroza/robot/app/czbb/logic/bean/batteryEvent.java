/*
 * Event carrying a battery reading as a string; it is set at construction and has no setter.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class batteryEvent {
    String battery;

    public batteryEvent(String battery) {
        this.battery = battery;
    }

    public String getBattery() {
        return battery;
    }
}
