/*
 * Loads and saves the current account's profile through KarUserManager and caches the fetched
 * UserInfo in UserInfoUtils. Work runs inside ThreadUtils.execute and returns through mBaseHandler
 * with an action code that callBack dispatches on. The shared field updateTag records which kind
 * of request last called getUserInfo. afterGetTheUserInfo reads it to decide whether a fetched
 * profile should be displayed or should count as a completed save. A successful saveUserInfo
 * therefore refetches from the server, which refreshes the cache before saveOk is called.
 */
package cn.briroza.robot.wlxq.presenter.me;

import android.os.Message;
import android.support.annotation.NonNull;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MeEditPresenter extends MeEditContract.IMeEditPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final int ACTION_GET_USERINFO = 191;
    private static final int ACTION_SAVE_USERINFO = 192;
    private static final int ACTION_UPLOAD_AVATAR = 193;
    public static final int GET_USER_INFO_FROM_LOCAL = 0;
    public static final int GET_USER_INFO_FROM_SERVER = 1;
    /**
     * Holds the last sourceTag passed to getUserInfo and stays -1 until the first call;
     * afterGetTheUserInfo compares it against the two GET_USER_INFO constants.
     */
    private int updateTag = -1;
    private BaseHandler mBaseHandler;
    private KarUserManager mKarUserManager;

    public MeEditPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mBaseHandler = new BaseHandler(this);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getUserInfo(int sourceTag) {
        updateTag = sourceTag;
        List<String> accountId = getAccountIdList();
        // The local path checks the cache first and falls back to the server when the cache is
        // empty; any other tag goes straight to the server.
        if (sourceTag == GET_USER_INFO_FROM_LOCAL) {
            getUserData(accountId);
        } else {
            getUserInfoFromServer(accountId);
        }
    }

    @NonNull
    private List<String> getAccountIdList() {
        List<String> accountId = new ArrayList<>();
        // Wraps the stored account id in a one-element list because the manager's getUserInfo
        // takes a list.
        accountId.add(SharedPreferencesUtils.getAccountId(KarApplication.getInstance().getBaseContext()));
        return accountId;
    }

    private void getUserData(final List<String> accountId) {
        final UserInfo userInfo = UserInfoUtils.getUserInfo();
        getLocalUserData(accountId, userInfo);
    }

    private void getLocalUserData(final List<String> accountId, final UserInfo userInfo) {
        if (userInfo != null) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showUserInfo(userInfo);
                }
            });
        } else {
            getUserInfoFromServer(accountId);
        }
    }

    private void getUserInfoFromServer(final List<String> accountId) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> userInfo = mKarUserManager.getUserInfo(accountId);
                mBaseHandler.sendMessage(userInfo, ACTION_GET_USERINFO);
            }
        });
    }

    @Override
    public void saveUserInfo(final UserInfo userInfo) {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarUserManager.setUserInfo(userInfo);
                if (result == 0) {
                    // On success the profile is refetched with the server tag instead of being
                    // reported directly. afterGetTheUserInfo then caches the new data and calls
                    // saveOk, and a refetch that returns null becomes saveFailed.
                    getUserInfo(GET_USER_INFO_FROM_SERVER);
                } else {
                    // Only a nonzero result is sent here, so afterUpdateUserInfo reports
                    // saveFailed for it.
                    mBaseHandler.sendMessage(result, ACTION_SAVE_USERINFO);
                }
            }
        });

    }

    @Override
    public void logout() {

    }

    @Override
    public void upLoadAvatar(final String path) {

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarUserManager.updateUserAvatar(path);
                mBaseHandler.sendMessage(result, ACTION_UPLOAD_AVATAR);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_USERINFO:
                afterGetTheUserInfo(msg);
                break;
            case ACTION_SAVE_USERINFO:
                afterUpdateUserInfo(msg);
                break;
            case ACTION_UPLOAD_AVATAR:
                afterUploadAvatar(msg);
                break;
        }
    }

    private void afterUpdateUserInfo(Message msg) {
        int result = (int) msg.obj;
        if (result == 0) {
            mView.saveOk();
        } else {
            mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }

    private void afterGetTheUserInfo(Message msg) {
        List<UserInfo> userInfos = (List<UserInfo>) msg.obj;
        if (userInfos != null) {
            // The first element is taken as the current user's profile, which matches the
            // one-element account list built by getAccountIdList.
            UserInfoUtils.setUserInfo(userInfos.get(0));
            if (updateTag == GET_USER_INFO_FROM_SERVER) {
                mView.saveOk();
            } else if (updateTag == GET_USER_INFO_FROM_LOCAL) {
                mView.showUserInfo(userInfos.get(0));
            }
        } else {
            if (updateTag == GET_USER_INFO_FROM_SERVER) {
                mView.saveFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
            } else if (updateTag == GET_USER_INFO_FROM_LOCAL) {
                mView.showUserInfoFailed();
            }
        }
    }

    private void afterUploadAvatar(Message msg) {
        // The avatar status follows the same rule as saves: 0 calls upLoadAvatarOk, and any other
        // value calls upLoadAvatarFailed with the update_failed string.
        int result = (int) msg.obj;
        if (result == 0) {
            mView.upLoadAvatarOk();
        } else {
            mView.upLoadAvatarFailed(KarApplication.getInstance().getBaseContext().getString(R.string.update_failed));
        }
    }
}
