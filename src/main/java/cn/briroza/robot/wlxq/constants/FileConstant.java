package cn.briroza.robot.wlxq.constants;

import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录. 录音文件放在外部存储 KAR 目录下的 tts 子目录.
 */
public class FileConstant {

    /**
     * 录音文件所在目录, 以 "/" 结尾; 目录不存在时先创建.
     */
    public static String filePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "KAR/tts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}
