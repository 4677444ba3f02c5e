package cn.briroza.robot.app.czbb.logic.bean;

/**
 * 用户或设备变化, posted after the device list was reloaded. Receivers reload the user; name and
 * eventList (the new avatar url) are null when nothing else is known.
 */
public class UserChangeEvent {
    private String name;
    private String eventList;

    public String getName() {
        return name;
    }

    public String getEventList() {
        return eventList;
    }
}
