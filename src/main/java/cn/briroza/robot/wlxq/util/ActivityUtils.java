package cn.briroza.robot.wlxq.util;

/**
 * App 侧的页面跳转工具, 与 com.altemex.vui.lib.basics.utils.ActivityUtils 相同:
 * 由同一个宿主 Activity 按 "fragmentName" 打开 Fragment 页面.
 */
public class ActivityUtils extends com.altemex.vui.lib.basics.utils.ActivityUtils {

    private ActivityUtils() {
    }
}
