/*
 * Listener interface that receives each raw channel message string forwarded by
 * MqttListenerManager.
 */
package cn.briroza.robot.wlxq.mqtt;

public interface MessageCallback {
    void onCallback(String message);
}
