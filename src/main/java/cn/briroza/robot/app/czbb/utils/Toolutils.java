/*
 * Gathers static helpers for the launcher icon badge and for request signing. Badge counts go
 * through BadgeIntentService on Xiaomi devices, or whenever a caller name is passed, and through
 * ShortcutBadger otherwise. sign builds a string from its arguments and hands it to getSign, which
 * returns a hex digest.
 */
package cn.briroza.robot.app.czbb.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.briroza.robot.app.czbb.playActivity.BadgeIntentService;
import cn.briroza.xframework.core.android.log.Log;
import cn.briroza.xframework.core.common.utils.HexUtil;

import java.security.MessageDigest;
import java.util.TreeMap;

import me.leolin.shortcutbadger.ShortcutBadger;

public class Toolutils {

    public static boolean islogin = false;

    public static void applyRemind(Context context, int badge) {
        // Matched case-insensitively against the device maker. On a match, the count goes to
        // BadgeIntentService with a red-dot flag instead of ShortcutBadger.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            context
                    .startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount",
                            badge).putExtra("redot", true));
        } else {
            ShortcutBadger.applyCount(context, badge);
        }
    }

    /**
     * 设置桌面角标
     */
    public static void applyBadgeCount(Context context, int badge, String callname) {
        context.startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount",
                badge).putExtra("callName",callname));
    }

    public static void removeBadgeCount(Context context) {
        ShortcutBadger.removeCount(context);

    }

    /**
     * Concatenates appKey, appSecret and timeStamp, then appends only the map's values in
     * ascending key order, as TreeMap iterates them; keys are not included. Example: values {b=2,
     * a=1} append "1" then "2". Any exception leaves the empty-string result.
     */
    public static String sign(String appKey, String appSecret, String timeStamp, TreeMap<String, String> treeMap)  {
        StringBuffer param = new StringBuffer();
        String sign = "";
        try {
            param.append(appKey).append(appSecret).append(timeStamp);
            if (treeMap != null&&!treeMap.isEmpty()) {
                for (String value : treeMap.values()) {
                    param.append(value);
                }
            }
            sign =getSign(param.toString()).toUpperCase();
        } catch (Exception e) {
        }

    return sign;
    }

    public static String getSign(String mess) {
        String messageDigest ="";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA256");
            // getBytes uses the platform default charset. Any failure is swallowed and the empty
            // string is returned.
            byte[] b = md.digest(mess.getBytes());
            messageDigest = HexUtil.encodeHexStr(b);
            Log.e("--","sign:"+messageDigest);
        } catch (Exception e) {
        }
        return messageDigest;
    }
}
