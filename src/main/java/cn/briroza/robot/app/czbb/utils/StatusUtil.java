/*
 * Holds two global, mutable boolean flags, both false at startup.
 */
package cn.briroza.robot.app.czbb.utils;

public class StatusUtil {
    public static boolean appLearnRecordEnable = false;
    public static boolean appControlEnable = false;
}
