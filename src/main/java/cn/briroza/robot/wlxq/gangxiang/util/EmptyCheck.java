/*
 * A single string emptiness test, used by the image and time helpers.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

/**
 * 判空
 */
public class EmptyCheck {

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
