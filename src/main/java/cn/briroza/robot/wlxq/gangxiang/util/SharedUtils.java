/*
 * Reads and writes the community module's settings in one private SharedPreferences file. The file
 * is reached through the Context stored by Configuration, so Configuration must be performed
 * before any call. Every setter writes with a synchronous commit. String getters default to an
 * empty string, and boolean getters default to false or to the value the caller gives. The token
 * is the exception: it is read from a separate helper, not from this file.
 */
package cn.briroza.robot.wlxq.gangxiang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.altemex.kar.util.SharedPreferencesHelper;

/**
 * 社区模块的本地存储（登录名、会员 id、记住密码、用户状态等）
 */
public class SharedUtils {

    private static final String NAME = "gangxiang_shared";
    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_PSW = "psw";
    private static final String KEY_REMBER_PSW = "isRemberPsw";
    private static final String KEY_USER_STATES = "userStates";

    /**
     * 用户状态：禁言
     */
    public static final String USER_STATES_FORBIDDEN = "1";

    /**
     * The file is opened on each call. A null from getContext, before Configuration is performed,
     * makes this throw a NullPointerException.
     */
    private static SharedPreferences sp() {
        return Configuration.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        // commit blocks until the value is written, so a read right after sees it.
        sp().edit().putString(key, value).commit();
    }

    /**
     * Generic boolean accessors for keys outside the named ones, such as the agreement flag that
     * the agreement screen writes.
     */
    public static boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static String getLoginName() {
        return sp().getString(KEY_LOGIN_NAME, "");
    }

    public static void setLoginName(String loginName) {
        putString(KEY_LOGIN_NAME, loginName);
    }

    /**
     * 请求头里的手机号，即登录名
     */
    public static String getMobile() {
        return getLoginName();
    }

    /**
     * 请求头里的 Token，即当前账号的 access token
     */
    public static String getToken() {
        // Unlike every other getter here, this value does not come from this file.
        return SharedPreferencesHelper.getAccessToken(Configuration.getContext());
    }

    public static String getMemberId() {
        return sp().getString(KEY_MEMBER_ID, "");
    }

    public static void setMemberId(String memberId) {
        putString(KEY_MEMBER_ID, memberId);
    }

    public static String getPsw() {
        return sp().getString(KEY_PSW, "");
    }

    public static void setPsw(String psw) {
        putString(KEY_PSW, psw);
    }

    public static boolean isRemberPsw() {
        return sp().getBoolean(KEY_REMBER_PSW, false);
    }

    public static void setRemberPsw(boolean isRemberPsw) {
        sp().edit().putBoolean(KEY_REMBER_PSW, isRemberPsw).commit();
    }

    public static void setUserStates(String userStates) {
        putString(KEY_USER_STATES, userStates);
    }

    /**
     * 被禁言的用户不能发布动态和评论
     */
    public static boolean isCanPublishDynamic() {
        // Any stored state other than "1" allows publishing, including the empty default when no
        // state was ever set.
        return !USER_STATES_FORBIDDEN.equals(sp().getString(KEY_USER_STATES, ""));
    }
}
