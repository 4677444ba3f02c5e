/*
 * Keeps login data in two places and clears it on logout. The account result is stored as JSON in
 * the private "karrobot_shared" preferences under the key "userinfo", and the UserInfo object is
 * kept in UnisCacheUtils under "user_info". logout blanks the token and account, then opens the
 * login screen.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.briroza.robot.wlxq.R;

import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.util.UnisCacheUtils;

public class UserInfoUtils {
	private static final String SHARED_USERINFO = "userinfo";

	public static AccountResult getAccountResult(Context context) {
		if (context == null) {
			return null;
		}
		// A null context yields null. When nothing is stored, an empty string is handed to the
		// parser.
		SharedPreferences preferences = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
		String user_json = preferences.getString(SHARED_USERINFO, "");
		return JsonParseUtil.json2Object(user_json, AccountResult.class);
	}

	public static void setAccountResult(Context context, AccountResult userInfos) {
		if (context == null) {
			return;
		}
		SharedPreferences preferences = context.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		String data = JsonParseUtil.object2Json(userInfos);
		editor.putString(SHARED_USERINFO, data);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	public static UserInfo getUserInfo() {
		UserInfo userInfo = (UserInfo) UnisCacheUtils.getResult("user_info");
		return userInfo;
	}

	public static void setUserInfo(UserInfo userInfos) {
		UnisCacheUtils.put("user_info", userInfos);
	}

	/**
	 * 清除本地缓存内容
	 */
	public static void logout(Context mContext) {
		// 清空自动登录标志
		SharedPreferencesUtils.setflushToken(mContext, "");
		// The token time is reset to 0 along with the empty token. The casts below require
		// mContext to be an Activity, which is finished after the login screen opens.
		SharedPreferencesUtils.setflushTokenTime(mContext, 0L);
		// 设置用户登录结果为空
		UserInfoUtils.setAccountResult(mContext, null);
		// 跳转到登录页面
		ActivityJumpUtils.toLoginClearTask(mContext);
		// 设置activity切换动画
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		((Activity) mContext).finish();
	}
}
