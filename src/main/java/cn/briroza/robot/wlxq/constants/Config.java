/*
 * Holds the application key and secret as string constants for other code to read.
 */
package cn.briroza.robot.wlxq.constants;

public class Config {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

}
