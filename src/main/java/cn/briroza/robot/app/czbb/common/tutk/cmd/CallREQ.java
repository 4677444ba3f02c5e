/*
 * Empty command class that declares no fields or methods.
 */
package cn.briroza.robot.app.czbb.common.tutk.cmd;

public class CallREQ {
}
