/*
 * Marker event with no fields; only its type is meaningful to receivers.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class onlineEvent {
}
