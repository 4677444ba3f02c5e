/*
 * Orders alarm items by time of day alone. Each item's alarm string is parsed with the yyyy-MM-dd
 * HH:mm:ss pattern and reduced to a zero-padded HHmm key, and the two keys are compared as
 * strings. Dates are ignored, so alarms on different days at the same time tie.
 */
package cn.briroza.robot.wlxq.util;

import cn.briroza.robot.wlxq.model.alarm.AlarmEditMgItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Description   比较闹铃时间，根据小时和分钟升序排列
 */

public class ComparatorAlarmUtils implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        AlarmEditMgItem obj1 = (AlarmEditMgItem) lhs;
        AlarmEditMgItem obj2 = (AlarmEditMgItem) rhs;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = simpleDateFormat.parse(obj1.getAlarmClockTime());
            Date date2 = simpleDateFormat.parse(obj2.getAlarmClockTime());
            String firstTime = "";
            String secondTime = "";
            // Zero padding makes string order match numeric order, e.g. 0905 sorts before 1030,
            // where an unpadded 905 would sort after it.
            if (date1.getHours() < 10) {
                firstTime = firstTime + "0" + date1.getHours();
            } else {
                firstTime = firstTime + date1.getHours();
            }
            if (date1.getMinutes() < 10) {
                firstTime = firstTime + "0" + date1.getMinutes();
            } else {
                firstTime = firstTime + date1.getMinutes();
            }
            if (date2.getHours() < 10) {
                secondTime = secondTime + "0" + date2.getHours();
            } else {
                secondTime = secondTime + date2.getHours();
            }
            if (date2.getMinutes() < 10) {
                secondTime = secondTime + "0" + date2.getMinutes();
            } else {
                secondTime = secondTime + date2.getMinutes();
            }
            return firstTime.compareTo(secondTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable time makes the pair compare as equal.
        return 0;
    }
}
