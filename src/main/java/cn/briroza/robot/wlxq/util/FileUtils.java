/*
 * Turns a path string into a File, giving null for a null or empty path.
 */
package cn.briroza.robot.wlxq.util;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具.
 */
public class FileUtils {

    /**
     * 路径为空时返回 null.
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
