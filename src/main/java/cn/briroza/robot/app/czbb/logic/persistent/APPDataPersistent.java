package cn.briroza.robot.app.czbb.logic.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserBean;

import com.alibaba.fastjson.JSON;

/**
 * 登录信息与用户信息的持久化. Both are kept as JSON in the "czbb_login" preferences and read once,
 * when the instance is made. getLoginInfoBean() never returns null: without a stored login it is an
 * empty bean whose hasLogin() is false.
 */
public class APPDataPersistent {
    private static final String PREFS = "czbb_login";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_USER = "user";

    private static APPDataPersistent sInstance;

    private LoginInfoBean mLoginInfoBean;
    private UserBean mUserBean;

    private APPDataPersistent() {
        SharedPreferences sp = prefs();
        String login = sp.getString(KEY_LOGIN_INFO, null);
        mLoginInfoBean = login == null ? new LoginInfoBean() : JSON.parseObject(login, LoginInfoBean.class);
        String user = sp.getString(KEY_USER, null);
        mUserBean = user == null ? null : JSON.parseObject(user, UserBean.class);
    }

    public static synchronized APPDataPersistent getInstance() {
        if (sInstance == null) {
            sInstance = new APPDataPersistent();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return PluginAPP.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public LoginInfoBean getLoginInfoBean() {
        return mLoginInfoBean;
    }

    /**
     * Replaces the login (the reply of a login) and stores it at once.
     */
    public void setLoginInfoBean(LoginInfoBean loginInfoBean) {
        mLoginInfoBean = loginInfoBean == null ? new LoginInfoBean() : loginInfoBean;
        saveLoginUserBean();
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    /**
     * Kept in memory only; saveLoginUserBean() stores it.
     */
    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    /**
     * Writes the login info and the user (if any) to the preferences.
     */
    public void saveLoginUserBean() {
        SharedPreferences.Editor editor = prefs().edit();
        editor.putString(KEY_LOGIN_INFO, JSON.toJSONString(mLoginInfoBean));
        if (mUserBean != null) {
            editor.putString(KEY_USER, JSON.toJSONString(mUserBean));
        } else {
            editor.remove(KEY_USER);
        }
        editor.apply();
    }

    /**
     * Forgets the login and the user, in memory and in the preferences.
     */
    public void logout() {
        mLoginInfoBean = new LoginInfoBean();
        mUserBean = null;
        prefs().edit().clear().apply();
    }
}
