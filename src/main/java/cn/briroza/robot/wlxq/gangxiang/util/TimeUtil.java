/*
 * Converts server time strings to millisecond timestamps and formats timestamps for display. Each
 * call builds its own formatter with the Chinese locale.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器时间的解析与显示
 */
public class TimeUtil {

    /**
     * 服务器返回的时间格式，例如 "2019/5/20 14:20:33"
     */
    private static final String SERVER_FORMAT = "yyyy/M/d H:mm:ss";

    /**
     * 把服务器时间转成毫秒时间戳，解析失败返回 0
     */
    public static long getTimeStamp3(String date) {
        // Null, empty and whitespace-only input give 0 without trying to parse.
        if (EmptyCheck.isEmpty(date)) {
            return 0;
        }
        try {
            // A fresh formatter on each call means no SimpleDateFormat instance is shared across
            // threads. Parsing uses the device's default time zone.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(date.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 月-日 时:分，例如 05-20 14:20
     */
    public static String getDate2(long time) {
        // Formats in the default time zone, the same one getTimeStamp3 parses in. No year is
        // shown.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 年-月-日，例如 2019-05-20
     */
    public static String getDate3(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
