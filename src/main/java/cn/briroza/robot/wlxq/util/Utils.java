/*
 * Collects unrelated static helpers: dp-to-pixel conversion, phone-number validation, battery icon
 * selection, permission and network checks, app version lookup, time formatting and
 * simplified-to-traditional conversion. Package and network lookups go through two private helpers
 * that return null on failure. The public methods turn that null into 0, an empty string or false.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.R;

import com.altemex.kar.util.CommonUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 通用工具: 尺寸换算, 手机号检查, 网络和权限状态, 电量图标, 应用版本, 时间格式.
 */
public class Utils {
    /**
     * 大陆手机号 (11 位, 1 开头) 或台湾手机号 (10 位, 09 开头).
     */
    private static final Pattern PHONE_NUM = Pattern.compile("^(1[3-9]\\d{9}|09\\d{8})$");

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 字符串的 MD5 (小写十六进制), 环信账号的密码由账号算出.
     */
    public static String string2md5(String str) {
        return CommonUtils.string2md5(str);
    }

    public static boolean checkPhoneNum(String phoneNum) {
        // The whole string must match. "13812345678" passes, "12812345678" fails on its second
        // digit, and "0912345678" passes as a 10-digit number starting with 09.
        return !TextUtils.isEmpty(phoneNum) && PHONE_NUM.matcher(phoneNum).matches();
    }

    /**
     * 电量文字 (如 "85%") 对应的电量图标, 分五档; 无法识别时按空电量显示.
     */
    public static int getBattery(String batPer) {
        int percent = 0;
        if (batPer != null) {
            try {
                // Only the percent sign and surrounding spaces are removed, so text like "85.5%"
                // fails to parse and falls back to 0.
                percent = Integer.parseInt(batPer.replace("%", "").trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // The thresholds are strict: "91%" and above give icon 4, "90%" gives icon 3, "30%" gives
        // icon 1, and anything up to 10 gives icon 0.
        if (percent > 90) {
            return R.drawable.icon_battery_4;
        } else if (percent > 60) {
            return R.drawable.icon_battery_3;
        } else if (percent > 30) {
            return R.drawable.icon_battery_2;
        } else if (percent > 10) {
            return R.drawable.icon_battery_1;
        }
        return R.drawable.icon_battery_0;
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 当前是否连着 Wi-Fi.
     */
    public static boolean getWifiState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 调整 TabLayout 的指示线: 每个 tab 左右各留 marginDp 的边距.
     */
    public static void setIndicator(TabLayout tabLayout, int marginDp) {
        TabLayoutUtils.setUpIndicatorWidth(tabLayout, marginDp, marginDp, tabLayout.getContext());
    }

    /**
     * 本应用的版本号 (versionCode), 读不到时为 0.
     */
    public static int getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的版本名 (versionName), 读不到时为空串.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 毫秒时间转成 "yyyy-MM-dd HH:mm:ss", 如交互记录的起始时间.
     */
    public static String getTimeByLongStr(long time) {
        // A new formatter for each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // The device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间所在的小时 "yyyy-MM-dd HH", 同一小时内的交互记录共用一个时间标题.
     */
    public static String longToHourStr(long time) {
        // Two times in the same hour, such as 10:05 and 10:59 on one day, give the same string.
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINA).format(new Date(time));
    }

    /**
     * 简体转繁体 (台湾语言设置下显示用); 转换器不可用时原样返回.
     */
    public static String s2t(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Obtaining the converter can throw IOException, and the untranslated text is returned
            // in that case.
            return JChineseConvertor.getInstance().s2t(text);
        } catch (IOException e) {
            return text;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The system service is looked up through the application context, and a missing manager
        // gives null, the same as having no active network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
