/*
 * Empty class with no fields or methods of its own.
 */
package cn.briroza.robot.app.czbb.logic.jpush;

public class PushMessageReceiver {
}
