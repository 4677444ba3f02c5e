/*
 * Works out how long until an alarm rings and converts between repeat-day ids and labels.
 * getAlarmTimeDo first takes an hour and minute gap from the time of day alone, borrowing an hour
 * or rolling over to tomorrow when the alarm time has passed. It then adds whole days: for repeat
 * alarms from the day ids (Sunday 0 to Saturday 6) via getDaysBetween and getDaysId, and for
 * one-off alarms from the date gap via getDiscrepantDays. The Context overload returns resource
 * text with a 天 day prefix, while the String overload returns the next ring time as a yyyy-MM-dd
 * HH:mm:ss string. The other helpers map ids to 周 labels, summarise label lists, check expiry and
 * format HH:mm.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.briroza.robot.wlxq.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Description   闹钟编辑Utils
 */

public class AlarmTimeUtils {

    /**
     * 闹钟时长计算
     *
     * @param cal       Calendar对象(Date 对象)
     * @param currentId 所有重复天List<Integer>
     * @return String
     */
    public static String getAlarmTimeDo(Date cal, List<Integer> currentId, Context context) {
        // currentTime is taken once and reused by the repeat-day step, so both steps measure from
        // the same moment.
        Date currentTime = new Date();
        String targettime = "";
        //小时之差  分钟之差
        if (cal != null) {
            // Only the time of day counts here, read in the default time zone, so the hour gap
            // lies in -23..23 and the minute gap in -59..59; differing dates are handled by the
            // day step below.
            int hours = cal.getHours() - currentTime.getHours(); //时差
            int minutes = cal.getMinutes() - currentTime.getMinutes(); //分差
            //同一个小时之内
            if (hours == 0) {
                if (minutes >= 0) {
                    // Same hour with the alarm minute still ahead, or this very minute (giving 0),
                    // so only minutes are shown.
                    targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), minutes + "");
                } else {
                    // Same hour but the minute has passed, so the next ring is tomorrow: now 10:30
                    // and alarm 10:20 give 23 h and 60-10 = 50 min.
                    hours = 23;
                    minutes = 60 + minutes;
                    if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                        minutes = 59;
                    }
                    targettime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hours + "", minutes + "");
                }
            }
            //制定钟表的时间在当前时间之后
            else if (hours > 0) {
                if (minutes > 0) {
                    targettime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hours + "", minutes + "");
                }
                //分钟差为0时，只显示小时
                if (minutes == 0) {
                    // Later hour with equal minutes shows hours only, e.g. now 10:30 and alarm
                    // 13:30 give 3.
                    targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_hours), hours + "");
                }
                //分钟为负时,得到整时和分
                if (minutes < 0) {
                    // Borrow an hour: now 10:30 and alarm 12:10 give 2 h and -20 min, which
                    // becomes 1 h 40 min; a borrow that leaves 0 hours shows minutes only.
                    hours = hours - 1;
                    minutes = 60 + minutes;
                    if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                        minutes = 59;
                    }
                    if (hours > 0) {
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hours + "", minutes + "");
                    } else {
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), minutes + "");
                    }
                }
            }
            //当前时间在制定钟表的时间之后,所以比较明天的第几个小时
            else if (hours < 0) {
                // The alarm hour has passed today, so count to tomorrow's time; hours is -23..-1
                // here and becomes 1..23 after adding 24.
                hours = hours + 24;
                if (hours >= 24) { //下次闹铃时间计算不够准确，校正！
                    hours = 23;
                }
                //分钟为正时
                if (minutes > 0) {
                    if (hours > 0) {
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hours + "", minutes + "");
                    } else {
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), minutes + "");
                    }
                }
                if (minutes == 0 && hours > 0) {
                    targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_hours), hours + "");
                }
                //分钟为负时,得到整时和分
                if (minutes < 0 && hours > 0) {
                    // Borrowing from a single hour leaves only minutes: now 23:30 and alarm 00:20
                    // give -23+24 = 1 h and -10 min, so 50 min.
                    if (hours == 1) {
                        minutes = 60 + minutes;
                        if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                            minutes = 59;
                        }
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_no_minutes), minutes + "");
                    } else {
                        // Now 15:30 and alarm 10:20 give -5+24 = 19 h and -10 min, which becomes
                        // 18 h 50 min.
                        hours = hours - 1;
                        minutes = 60 + minutes;
                        if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                            minutes = 59;
                        }
                        targettime = String.format(context.getResources().getString(R.string.alarm_clock_domain), hours + "", minutes + "");
                    }
                }
            }
        }
        //重复天数计算
        if (currentId.size() > 0) {
            // A non-empty repeat list needs cal to be non-null, because its hour and minute are
            // read again here.
            int hours = cal.getHours() - currentTime.getHours(); //时差
            int minutes = cal.getMinutes() - currentTime.getMinutes(); //分差
            // Days until the first listed id after today, or the smallest id next week when none
            // is later.
            int day = getDaysBetween(currentId);
            if (hours < 0 || (hours == 0 && minutes <= 0)) { //当天时间已过，需计算闹铃时间后的第一个闹铃日
                // The time part already runs into tomorrow, so one day fewer is added: on Monday
                // (1) with ids [3], alarm 09:00 and now 10:00, 2-1 = 1 day plus 23 h lands on
                // Wednesday 09:00.
                day = day - 1;
            } else { //当天闹铃时间还没过，需判断当天是否有闹铃
                // If today is a repeat day the alarm rings later today, so only the time part is
                // returned; otherwise day keeps its full count, e.g. Monday 10:00 with ids [3] and
                // alarm 11:00 gives 2 days plus 1 h.
                int currentDayId = getDaysId();
                int index = currentId.indexOf(currentDayId);
                if (index != -1) { //有当天闹铃
                    return targettime;
                }
            }
            if (day > 0) {
                // The day count goes in front of the resource text, e.g. 1天 followed by the hour
                // and minute string.
                targettime = day + "天" + targettime;
            }
        } else { //单次闹铃
            // Whole days from now to cal: now Monday 10:00 and cal Wednesday 09:00 are 47 h apart,
            // giving 1 day, which with the 23 h time part makes 1天 plus 23 h; a cal in the past
            // gives no prefix.
            int day = getDiscrepantDays(currentTime, cal);
            if (day > 0)
                targettime = day + "天" + targettime;
        }

        return targettime;
    }

    /**
     * 闹钟时长计算
     *
     * @param date_time 日期时间字符串
     * @param currentId 所有重复天List<Integer>
     * @return 下次闹铃时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getAlarmTimeDo(String date_time, List<Integer> currentId) {

        // The input must parse, since both day branches further down read cal.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date cal = null;
        try {
            cal = formatter.parse(date_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date currentTime = new Date();
        // Seconds from now until the next ring; the branches mirror the Context overload but
        // produce seconds instead of text.
        long targettime = 0;
        //小时之差  分钟之差
        if (cal != null) {
            int hours = cal.getHours() - currentTime.getHours(); //时差
            int minutes = cal.getMinutes() - currentTime.getMinutes(); //分差
            //同一个小时之内
            if (hours == 0) {
                // Unlike the Context overload, a zero minute gap goes to the else branch here and
                // becomes 23 h plus 60 min, clamped to 59, so 23 h 59 min.
                if (minutes > 0) {
                    targettime = minutes * 60;
                } else {
                    hours = 23;
                    minutes = 60 + minutes;
                    if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                        minutes = 59;
                    }
                    targettime = hours * 60 * 60 + minutes * 60;
                }
            }
            //制定钟表的时间在当前时间之后
            else if (hours > 0) {
                if (minutes > 0) {
                    targettime = hours * 60 * 60 + minutes * 60;
                }
                //分钟差为0时，只计算小时
                if (minutes == 0) {
                    targettime = hours * 60 * 60;
                }
                //分钟为负时,得到整时和分
                if (minutes < 0) {
                    hours = hours - 1;
                    minutes = 60 + minutes;
                    if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                        minutes = 59;
                    }
                    if (hours > 0) {
                        targettime = hours * 60 * 60 + minutes * 60;
                    } else {
                        targettime = minutes * 60;
                    }
                }
            }
            //当前时间在制定钟表的时间之后,所以比较明天的第几个小时
            else if (hours < 0) {
                hours = hours + 24;
                if (hours >= 24) { //下次闹铃时间计算不够准确，校正！
                    hours = 23;
                }
                //分钟为正时
                if (minutes > 0) {
                    if (hours > 0) {
                        targettime = hours * 60 * 60 + minutes * 60;
                    } else {
                        targettime = minutes * 60;
                    }
                }
                if (minutes == 0 && hours > 0) {
                    targettime = hours * 60 * 60;
                }
                //分钟为负时,得到整时和分
                if (minutes < 0 && hours > 0) {
                    if (hours == 1) {
                        minutes = 60 + minutes;
                        if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                            minutes = 59;
                        }
                        targettime = minutes * 60;
                    } else {
                        hours = hours - 1;
                        minutes = 60 + minutes;
                        if (minutes >= 60) { //下次闹铃时间计算不够准确，校正！
                            minutes = 59;
                        }
                        targettime = hours * 60 * 60 + minutes * 60;
                    }
                }
            }
        }
        //重复天数计算
        if (currentId.size() > 0) {
            int hours = cal.getHours() - currentTime.getHours(); //时差
            int minutes = cal.getMinutes() - currentTime.getMinutes(); //分差
            int day = getDaysBetween(currentId);
            if (hours < 0 || (hours == 0 && minutes <= 0)) { //当天时间已过，需计算闹铃时间后的第一个闹铃日
                day = day - 1;
            } else { //当天闹铃时间还没过，需判断当天是否有闹铃
                int currentDayId = getDaysId();
                int index = currentId.indexOf(currentDayId);
                if (index != -1) { //有当天闹铃
                    // Today's ring: now plus the gap keeps now's seconds, e.g. now 10:30:15 and
                    // alarm 10:45 give 10:45:15.
                    Date d = new Date(currentTime.getTime() + (targettime * 1000));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    return sdf.format(d);
                }
            }
            if (day > 0) {
                // The day count is converted to seconds and added on top of the time-of-day gap,
                // playing the same role as the 天 prefix in the Context overload.
                targettime = targettime + (day * 24 * 60 * 60);
            }
        } else { //单次闹铃
            int day = getDiscrepantDays(currentTime, cal);
            if (day > 0)
                targettime = targettime + (day * 24 * 60 * 60);
        }
        // The result uses the same yyyy-MM-dd HH:mm:ss pattern the method parses.
        Date d = new Date(currentTime.getTime() + (targettime * 1000));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    /**
     * 计算两个时间点相隔的整天数
     *
     * @param dateStart 开始时间
     * @param dateEnd   结束时间
     * @return 相隔的整天数
     */
    private static int getDiscrepantDays(Date dateStart, Date dateEnd) {
        // The millisecond gap is divided down to days and truncated toward zero, so 47 h gives 1
        // and a cal less than a day in the past gives 0.
        long d = (dateEnd.getTime() - dateStart.getTime()) / 1000 / 60 / 60 / 24; //天差
        return (int) d;
    }


    /**
     * 匹配下一个大于当前天ID的闹铃日，返回相隔天数
     * 没有更大的ID时，使用最小的ID并加7天
     *
     * @param currentId 符合要求的ID
     * @return 距下一个闹铃日的天数
     */
    private static int getDaysBetween(List<Integer> currentId) {
        // Returns the first id in list order that is later than today, so the list should be
        // ascending ids 0–6. Callers pass a non-empty list, because min below throws on an
        // empty one.
        int current_day = getDaysId(); //当前天
        int between = 0;
        for (Integer item : currentId) {
            between = item - current_day;
            if (between > 0) {
                return between;
            }
        }
        if (between <= 0) {
            // No later id this week, so wrap to the smallest id next week. Today Friday (5) with ids
            // [1,3] gives (1-5)+7 = 3. A list holding only today gives 7.
            between = (Collections.min(currentId) - current_day) + 7;
        }
        return between;

    }

    /**
     * 转换数字List<Integer>到List<String>
     *
     * @param select_day List<Integer>
     * @return List<String>
     */
    public static ArrayList<String> numberToWeekString(List<Integer> select_day) {
        // Output keeps the input order; values outside 0–6 add nothing, so the result can be
        // shorter than the input.
        ArrayList<String> data = new ArrayList<>();
        for (int i = 0; i < select_day.size(); i++) {
            if (select_day.get(i) == 0)
                data.add("周日");
            if (select_day.get(i) == 1)
                data.add("周一");
            if (select_day.get(i) == 2)
                data.add("周二");
            if (select_day.get(i) == 3)
                data.add("周三");
            if (select_day.get(i) == 4)
                data.add("周四");
            if (select_day.get(i) == 5)
                data.add("周五");
            if (select_day.get(i) == 6)
                data.add("周六");
        }
        return data;
    }

    /**
     * 转换List<String>到List<Integer><br/>
     *
     * @param curentDayString ArrayList<String>
     * @return List<Integer>
     */
    public static List<Integer> weekToNumberString(ArrayList<String> curentDayString) {
        // The reverse of numberToWeekString; strings other than the seven 周 labels are dropped,
        // while order and duplicates are kept.
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < curentDayString.size(); i++) {
            if (curentDayString.get(i).equals("周日")) {
                data.add(0);
            }
            if (curentDayString.get(i).equals("周一")) {
                data.add(1);
            }
            if (curentDayString.get(i).equals("周二")) {
                data.add(2);
            }
            if (curentDayString.get(i).equals("周三")) {
                data.add(3);
            }
            if (curentDayString.get(i).equals("周四")) {
                data.add(4);
            }
            if (curentDayString.get(i).equals("周五")) {
                data.add(5);
            }
            if (curentDayString.get(i).equals("周六")) {
                data.add(6);
            }
        }

        return data;

    }

    /**
     * 获取当前天数对应的id
     *
     * @return 当前天
     * 周日对应：0
     * 周一对应：1
     * 周二对应：2
     * 周三对应：3
     * 周四对应：4
     * 周五对应：5
     * 周六对应：6
     */
    private static int getDaysId() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        //获得当前日期是一个星期的第几天
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek < 0) {
            dayWeek = 0;
        }
        return (dayWeek);
    }

    /**
     * 闹钟是否过期
     *
     * @param alarmtime 上次出发时间
     * @return true:已经过期    false：没有过期
     */
    public static boolean isTimeout(String alarmtime) {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(now);
        try {
            Date data = formatter.parse(alarmtime);
            cal.setTime(data);
            System.out.print("data getHours = " + data.getHours() + " ; " + data.getMinutes());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Full timestamps are compared, date included, and a time equal to now counts as expired.
        if (cal.getTimeInMillis() <= nowCal.getTimeInMillis()) //闹钟已经过期
            return true;
        else
            return false;

    }

    /**
     * 数组转换字符串
     *
     * @param alarmDatas 数组
     * @param context    上下文
     * @return 字符串
     */
    public static String listToString(List<String> alarmDatas, Context context) {
        StringBuffer sb = new StringBuffer();
        String result = "";
        // This counts entries, not distinct days, so any seven entries give the every-day text.
        int isCheckedContent = 0;
        for (int i = 0; i < alarmDatas.size(); i++) {
            sb.append(alarmDatas.get(i) + "、");
            isCheckedContent += 1;
        }
        if (isCheckedContent == 7) {
            result = context.getResources().getString(R.string.alarm_clock_nomal_everyday);
        } else {
            // When neither summary fits, the labels are joined with 、, e.g. ["周一","周三"] gives
            // 周一、周三.
            if (judgeIsWorkDay(alarmDatas))
                result = context.getResources().getString(R.string.alarm_clock_nomal_workday);
            else {
                // Removes the trailing 、; an empty list leaves an empty string.
                if (sb.length() > 1)
                    sb.deleteCharAt(sb.length() - 1);
                else
                    sb.append("");
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * 判断数组是否是周内
     *
     * @param datas 数组
     * @return true ：是周内   false：不是周内
     */

    private static boolean judgeIsWorkDay(List<String> datas) {

        // Returns false for an empty list and for any list whose size is not 5, because each pass
        // resets the flag after setting it.
        boolean isWeekDay = false;

        for (int i = 0; i < datas.size(); i++) {

            if ("周六".equals(datas.get(i)) || "周日".equals(datas.get(i))) {

                return isWeekDay;

            } else {

                isWeekDay = true;

            }

            if (datas.size() != 5) {

                isWeekDay = false;

            }

        }

        return isWeekDay;

    }

    /**
     * 判断数组是否是周末
     *
     * @param datas 数组
     * @return true ：是周末    false：不是周末
     */
    public static boolean judgeIsWeekend(List<String> datas) {
        // True only when the list has exactly two entries and both are 周六 or 周日.
        boolean isWeekend = false;
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            if ("周六".equals(datas.get(i)) || "周日".equals(datas.get(i))) {
                count = count + 1;
            } else {
                isWeekend = false;
            }
        }

        if (count == 2 && datas.size() == 2)
            isWeekend = true;
        return isWeekend;
    }

    /**
     * @param alarmTime 时间  格式：yyyy-MM-dd HH:mm:ss  只取出小时和分钟的值
     */
    @NonNull
    public static StringBuffer formartAlarmTime(String alarmTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both stay -1 if alarmTime fails to parse.
        int hours = -1;
        int minutes = -1;
        try {
            Date date = simpleDateFormat.parse(alarmTime);
            hours = date.getHours();
            minutes = date.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();
        // This gives a 12-hour display with no AM/PM marker: 15:05 becomes 03:05, while hours 0
        // and 12 are kept as they are.
        if (hours > 12) {
            hours = hours - 12;
        }
        if (hours < 10) {
            buffer.append("0" + hours + ":");
        } else {
            buffer.append(hours + ":");
        }
        // Pads minutes to two digits, so 7 becomes 07.
        if (minutes > 9) {
            buffer.append(minutes);
        } else {
            buffer.append("0" + minutes);
        }
        return buffer;
    }

}
