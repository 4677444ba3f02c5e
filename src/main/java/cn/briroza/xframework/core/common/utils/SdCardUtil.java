/*
 * Reports the external storage state as a small result object that holds one flag.
 */
package cn.briroza.xframework.core.common.utils;

import android.os.Environment;

/**
 * 外部存储(SD 卡)状态.
 */
public class SdCardUtil {

    private SdCardUtil() {
    }

    public static SDCardInfo getSDCardInfo() {
        SDCardInfo info = new SDCardInfo();
        // Only MEDIA_MOUNTED counts, so read-only mounts and every other state give false.
        info.isExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return info;
    }

    public static class SDCardInfo {
        /**
         * 是否已挂载可读写
         */
        public boolean isExist;
    }
}
