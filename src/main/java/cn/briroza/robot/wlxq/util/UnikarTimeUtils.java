/*
 * Formats durations, dates and server timestamps into display strings with Chinese labels.
 * getShowTime and getInteractShowTime parse a "yyyy-MM-dd HH:mm:ss" server time, build a day part
 * (today, yesterday, weekday or full date for getShowTime; a slash-separated date for
 * getInteractShowTime) and append a 12-hour clock from the private getTime(String). That clock
 * uses computeHourTime and computeMinuteTime for two-digit fields. Each call creates its own
 * SimpleDateFormat and uses the device's default time zone, and a parse failure is printed and an
 * empty string returned.
 */
package cn.briroza.robot.wlxq.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

public class UnikarTimeUtils {

	/**
	 * Splits seconds into h:mm:ss and drops the hour when it is zero; e.g. 3725 gives 1:02:05 and
	 * 125 gives 02:05, and hours are not wrapped at 24.
	 */
	public static String stringForTime(int timeSec) {
		int seconds = timeSec % 60;
		int minutes = (timeSec / 60) % 60;
		int hours = timeSec / 3600;

		Formatter mFormatter = new Formatter();
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}
	public static String getTime(Date date) {
		// Logs the millis before formatting; the pattern keeps only the date part, in the default
		// time zone.
		Log.d("getTime()", "choice date millis: " + date.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	public static String formatSeconds(long calc_time) {
		String time = calc_time+"秒";
		// Only values over 60 are split, so 60 stays 60秒 while 125 becomes 2分5秒; minutes are never
		// carried into hours.
		if (calc_time > 60) {
			long second = calc_time % 60;
			long min = calc_time / 60;
			time = min +"分"+ second +"秒";
		}
		return time;
	}
	
	/*获取现在时间*/
	public static String getCurrentTime() {
		 SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		  Date date=new Date(System.currentTimeMillis());     
		  return dateFormat.format(date);
	}
	/*指定日期*/
	public static String getShowData(String server_time) {
		String show_data = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(server_time);
            
            // getMonth() is zero-based, hence the +1; the result has no leading zeros and no year.
            show_data = (date.getMonth()+1)+"月"+
            		date.getDate()+"日";
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return show_data;
	}
	/*指定时间*/
	public static String getShowTime(String server_time) {
		String show_time = "";
		long current_time = Calendar.getInstance().getTimeInMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat current_sdf = new SimpleDateFormat("yyyy-MM-dd");
		try  {
             
            Date date = sdf.parse(server_time);
            
            Date current_date  = new Date(current_time);
            
            //把当前时间转成今天的凌晨时间
            Date date_1 = current_sdf.parse(current_sdf.format(current_date));
            current_time  = date_1.getTime();
            
            // Seconds from the server time to today's midnight: a negative value means the time is
            // later today, and positive values are turned into whole days below.
            long diff_time = ((current_time - date.getTime())/1000);
            if(diff_time > 0) {   
            	// Integer division truncates, so anything in the 24 hours before midnight gives 0
            	// (yesterday), while e.g. 30 hours before gives 1 and a weekday label.
            	diff_time = diff_time/86400;
            }
            if(diff_time < 0) { 
            	show_time = "今天"; 
            }else if(diff_time >= 0&&diff_time < 7) { 
            	if(diff_time == 0) {
            		show_time = "昨天";
                }else if(date.getDay() == 0) { 
                	show_time = "周日";
                }else if(date.getDay() == 1) {
                	show_time = "周一";
                }else if(date.getDay() == 2) { 
                	show_time = "周二";
                }else if(date.getDay() == 3) { 
                	show_time = "周三";
                }else if(date.getDay() == 4) {
                	show_time = "周四";
                }else if(date.getDay() == 5) { 
                	show_time = "周五";
                }else if(date.getDay() == 6) {
                	show_time = "周六";
                }
            }//超出一周的显示 年-月-日
            else { 
            	// Seven or more days back shows the full yyyy-MM-dd date.
            	show_time = current_sdf.format(date);                
            }
            
            // The clock part is appended in every branch, parsing the same string again.
            show_time = show_time+" "+getTime(server_time);
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return show_time;
	}
	/*互动返回数据*/
	public static String getInteractShowTime(String server_time) {
		String show_time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat current_sdf = new SimpleDateFormat("yyyy/MM/dd");
		try  {
            // String.valueOf turns a null argument into the text "null", which fails to parse, so
            // the method returns "".
            Date date = sdf.parse(String.valueOf(server_time));
            show_time = current_sdf.format(date);                
            show_time = show_time+" "+getTime(String.valueOf(server_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return show_time;
	}
	public static String getDateByLong(long time){
		String sDateTime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Treats time as epoch milliseconds and formats it in the default time zone.
		Date dt = new Date(time); 
		sDateTime = sdf.format(dt);
		return sDateTime;
	}
	
	private static String getTime(String server_time) {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
            Date date = sdf.parse(server_time);
            // Hours 0–3 get 凌晨, 4–11 get 上午 and 12–23 get 下午; e.g. 13:05 gives 下午01:05 and 00:30
            // gives 凌晨12:30.
            if((date.getHours()) >= 0 && (date.getHours()) < 4) { 
            	time = "凌晨";
            }else if((date.getHours()) >= 4 && (date.getHours()) < 12) { 
            	time = "上午";
            }else if((date.getHours()) >= 12 && (date.getHours()) < 24) { 
            	time = "下午";
            }
            time = time + (computeHourTime(date.getHours())+":"+computeMinuteTime(date.getMinutes()));
            
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
	}
	/*24小时换算成12小时*/
 	private static String computeHourTime(int time) {
 		String hour_time = "";
 		// Maps 0 and 12 to 12 and the other hours to 1–11, then pads to two digits, so 9 becomes
 		// 09 and 13 becomes 01.
 		time = time%12 == 0 ? 12 : time%12;
 		if(time < 10) { 
 			hour_time = "0"+time; 
 		}else { 
 			hour_time = time+""; 
 			}
 		return hour_time;
 	}
	/*小于10补零*/
 	private static String computeMinuteTime(int time) {
 		String hour_time = "";
 		// Pads single-digit minutes, so 5 becomes 05 while 45 stays 45.
 		if(time < 10) { 
 			hour_time = "0"+time; 
 			}
 		//不小于10不用补零 直接显示
 		else { 
 			hour_time = time+""; 
 			}
 		return hour_time;
 	}
}
