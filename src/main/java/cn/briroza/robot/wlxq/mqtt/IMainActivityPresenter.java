/*
 * Contract for a presenter that is handed raw MQTT message strings to handle.
 */
package cn.briroza.robot.wlxq.mqtt;

public interface IMainActivityPresenter {
    void handleMqttMessage(String message);
}
