/*
 * Reads and writes per-app settings in the private preference file karrobot_shared: the phone
 * number, shutdown target, account passport, refresh token and its timestamp, controlled device,
 * Taiwan-language flag and password. It also keeps the current playing audio id in UnisCacheUtils.
 * Each setter opens the file, edits one key and saves it, and each getter opens it again and
 * returns the stored value or a default, so no state is held in the class itself. The phone,
 * shutdown and account methods treat an empty string as "0". Methods that check for a null Context
 * return the same default they use for a missing key.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.model.DeviceInfo;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.util.UnisCacheUtils;

/**
 * SharedPreferences存储工具
 *
 */
public class SharedPreferencesUtils {

	/**
	 * Preference keys; DEVICE_PLAYING_INDEX keys the UnisCacheUtils entry instead of the
	 * preference file.
	 */
	private static final String SHARED_USER_PASSPORT = "passport";
	private static final String PLAY_FID = "play_fid";
	private static final String USER_PHONE_NUMBER = "user_phone_number";
	private static final String TARGET_SHUTDOWN_TIME = "shut_down_target";
	private static final String KEY_FLUSH_TOKEN = "flushToken";
	private static final String KEY_FLUSH_TOKEN_TIME_STAMP = "flushToken_timestamp";
	private static final String DEVICE_STATUS = "device_status";
	private static final String DEVICE_PLAYING_STATUS = "device_playing_status";
	private static final String DEVICE_PLAYING_INDEX = "playing_index";
	private static final String DEVICE_REMINDER_CAPABILITY="device_reminder_capability";
    private static final String TW_LANGUAGE = "tw_language";
    private static final String USER_PASSWORD = "user_password";

    // 保存用户手机号
    public static void setUserPhoneNumber(Context context, String number) {
        // A null Context makes the call a no-op; nothing is written.
        if (context == null) {
            return;
        }
        // An empty number is stored as "0", the same value the getter returns when nothing is
        // saved, so readers cannot tell the two apart.
        if (number.equals("")) {
            number = "0";
        }
        SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        Editor editor = setPreferences.edit();
        // Stored under the literal key phone_num, which getUserPhoneNumber must match.
        editor.putString("phone_num", number);
        // commit() writes synchronously on the calling thread, so the value is on disk when the
        // method returns.
        editor.commit();
    }

    // 获取用户手机号
    public static String getUserPhoneNumber(Context context) {
        if (context == null) {
            return "0";
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        String phone_num = getPreferences.getString("phone_num", "0");
        // An empty string written by other code is also reported as "0".
        if (phone_num.equals("")) {
            phone_num = "0";
        }
        return phone_num;
    }

    // 保存关闭目标时间戳
    public static void setShutDownTime(Context context, String number) {
        if (context == null) {
            return;
        }
        if (number.equals("")) {
            number = "0";
        }
        SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        Editor editor = setPreferences.edit();
        // Kept as text; callers parse it themselves if they need a number.
        editor.putString(TARGET_SHUTDOWN_TIME, number);
        editor.commit();
    }

    // 获取关闭目标时间戳
    public static String getShutDownTime(Context context) {
        if (context == null) {
            return "0";
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        String shutDownTime = getPreferences.getString(TARGET_SHUTDOWN_TIME, "0");
        if (shutDownTime.equals("")) {
            shutDownTime = "0";
        }
        return shutDownTime;
    }

    // 获取账户的passport
    public static String getAccountId(Context context) {
        if (context == null) {
            return "0";
        }
        String account_id = "";
        // The logged-in UserInfo, when present, takes priority over the stored passport; its
        // karAccount is returned unchanged, without the empty-to-"0" mapping of the fallback
        // branch.
        UserInfo userInfo= UserInfoUtils.getUserInfo();
        if (userInfo !=null){
            account_id=userInfo.getKarAccount();
        }else {
            SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                    Context.MODE_PRIVATE);
            // Defaults to "0" when nothing is saved, and a stored empty value is also mapped to
            // "0" below.
            account_id = getPreferences.getString(SHARED_USER_PASSPORT, "0");
            if (account_id.equals("")) {
                account_id = "0";
            }
        }

        return account_id;
    }

    // 保存flushToken
    public static void setflushToken(Context context, String flushToken) {
        // Unlike the phone setter, no empty check is done, so an empty token is stored as is and
        // read back as "", the same as a missing token.
        if (context != null) {
            SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                    Context.MODE_PRIVATE);
            Editor editor = setPreferences.edit();
            editor.putString(KEY_FLUSH_TOKEN, flushToken);
            editor.commit();
        }
    }

    // 获取flushToken
    public static String getflushToken(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        String tokenId = getPreferences.getString(KEY_FLUSH_TOKEN, "");
        return tokenId;
    }

    // 保存flushToken时间戳
    public static void setflushTokenTime(Context context, long flushTokenTime) {

        if (context != null) {
            SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                    Context.MODE_PRIVATE);
            Editor editor = setPreferences.edit();
            // Stored as a long so getflushTokenTime can read it with getLong; another type under
            // this key would make getLong throw ClassCastException.
            editor.putLong(KEY_FLUSH_TOKEN_TIME_STAMP, flushTokenTime);
            editor.commit();
        }
    }

    // 获取flushToken时间戳
    public static long getflushTokenTime(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        // Returns 0 both for a null Context and when no timestamp was saved.
        long flushTokenTime = getPreferences.getLong(KEY_FLUSH_TOKEN_TIME_STAMP, 0);
        return flushTokenTime;
    }

    // 保存账户的passport
    public static void setAccountId(Context context, String id) {
        if (context == null) {
            return;
        }
        String account_id = "";
        // An empty id becomes "0", matching the default of the fallback branch in getAccountId.
        if (id.equals("")) {
            account_id = "0";
        } else {
            account_id = id;
        }
        SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        Editor editor = setPreferences.edit();
        editor.putString(SHARED_USER_PASSPORT, account_id);
        editor.commit();
    }
//获取状态
	public static int getDevicePlayingStatus(Context context){
		// Requires a non-null Context; returns 0 when no status has been stored.
		SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        int playingStatus = getPreferences.getInt(DEVICE_PLAYING_STATUS, 0);
        return playingStatus;
	}

    public static void saveControlledDevice(Context context, DeviceInfo deviceInfo) {
        SharedPreferences sp = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        // The device is stored as JSON and saved with apply(), which writes asynchronously, unlike
        // the commit() used elsewhere in this class.
        sp.edit().putString("controlledDevice", JsonParseUtil.object2Json(deviceInfo)).apply();
        // Udid and appkey are also copied into SharedPreferencesHelper so code reading them there
        // sees the same device.
        SharedPreferencesHelper.setDeviceUdid(context, deviceInfo.getUdid());
        SharedPreferencesHelper.setDeviceAppkey(context, deviceInfo.getdAppkey());
    }

    public static DeviceInfo getControlledDevice(Context context) {
        SharedPreferences sp = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        String deviceInfoJson = sp.getString("controlledDevice", null);
        // Returns null when nothing is stored or the stored text is empty; otherwise the JSON is
        // turned back into a DeviceInfo.
        if (!TextUtils.isEmpty(deviceInfoJson)) {
            return JsonParseUtil.json2Object(deviceInfoJson, DeviceInfo.class);
        }
        return null;
    }

    /**
     * 判断标识是否为「台湾」
     *
     * @param context
     * @return
     */
    public static boolean isTWLanguage(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        // False is the default, so the flag is off until setTWLanguage(context, true) runs.
        boolean language = getPreferences.getBoolean(TW_LANGUAGE, false);
        return language;

    }

    /**
     * 设置台湾语言标识
     *
     * @param context
     * @param isTWLanguage
     */
    public static void setTWLanguage(Context context, boolean isTWLanguage) {
        // Requires a non-null Context, unlike isTWLanguage, which returns false for null.
        SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared",
                Context.MODE_PRIVATE);
        Editor editor = setPreferences.edit();
        editor.putBoolean(TW_LANGUAGE, isTWLanguage);
        editor.commit();
    }
    /**
     * 保存当前播放的音频id
     *
     * @param fid
     */
    public static void savePlayFid(long fid) {

        // The id goes to UnisCacheUtils, not to the preference file.
        UnisCacheUtils.put(DEVICE_PLAYING_INDEX, fid);
    }
    public static long getPlayFid() {

        // Returns -1 when no id is cached; otherwise the cached object is cast to long, which
        // expects it to be the Long stored by savePlayFid.
        return UnisCacheUtils.getResult(DEVICE_PLAYING_INDEX) == null ? -1 : (long) UnisCacheUtils.getResult(DEVICE_PLAYING_INDEX);
    }

    /**
     * 设置用戶的密碼
     *
     * @param context
     * @param password
     */
    public static void setUserPassword(Context context, String password) {
        SharedPreferences setPreferences = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        Editor editor = setPreferences.edit();
        // Stored as given, with no empty-to-"0" mapping; getUserPassword returns "" when nothing
        // is saved.
        editor.putString(USER_PASSWORD, password);
        editor.commit();
    }

    /**
     * 获取用戶的密碼
     *
     * @param context
     */
    public static String getUserPassword(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences getPreferences = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
        String password = getPreferences.getString(USER_PASSWORD, "");
        return password;
    }
   
}
