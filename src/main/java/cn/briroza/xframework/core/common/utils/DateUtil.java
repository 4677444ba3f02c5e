/*
 * Formats times and durations as text. Date formats use a new SimpleDateFormat on each call, so no
 * formatter is shared between threads. The duration helpers clamp negative input to zero and do
 * their own integer arithmetic.
 */
package cn.briroza.xframework.core.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化.
 */
public class DateUtil {

    private DateUtil() {
    }

    private static String format(String pattern, long millis) {
        // Uses the device's default locale and time zone, so the same millis can print differently
        // on devices set to different zones.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 消息时间, 如 "2019-05-01 08:30"
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 接口使用的日期, 如 "2019-05-01"
     */
    public static String formatToStandard(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 年月日时分, 如 "2019-05-01 08:30"
     */
    public static String millisToYMDHMString(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 一段时长(毫秒)写成 "分:秒", 如 65000 -> "01:05"; 超过一小时时分钟数继续累加.
     */
    public static String secToMMss(int millis) {
        // Integer division drops partial seconds: 3725000 gives 3725 s and "62:05", 999 gives
        // "00:00", and -500 is clamped to "00:00".
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 一段时长(毫秒)写成 "x时y分", 不足一小时只写分, 如 (3900000, "时", "分") -> "1时5分".
     */
    public static String getDiffTime(long millis, String hourUnit, String minuteUnit) {
        // Partial minutes are dropped: 119999 ms counts as 1 minute, and 3600000 with units "时"
        // and "分" gives "1时0分".
        long minutes = Math.max(millis, 0) / 60000;
        long hours = minutes / 60;
        return hours > 0 ? hours + hourUnit + (minutes % 60) + minuteUnit : minutes + minuteUnit;
    }
}
