/*
 * Implements the bind-user presenter by running each KarUserManager call inside
 * ThreadUtils.execute and passing its result to mBaseHandler, tagged with an action code. callBack
 * routes the returned message by that code. A user list is forwarded to the view through
 * mPausedHandler, and an unbind status code becomes either a success or a failure call on the
 * view.
 */
package cn.briroza.robot.wlxq.presenter.me;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.orhanobut.logger.Logger;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class BindUserInfoPresenter extends BindUserInfoContract.IBindUserInfoPresenter implements BaseHandler.BaseHandlerCallBack {

    private KarUserManager mKarUserManager;
    private BaseHandler mBaseHandler;

    public BindUserInfoPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    /**
     * These action codes pair each sendMessage with its branch in callBack, so they must stay
     * distinct from each other.
     */
    private static final int ACTION_GET_USER_LIST = 202;
    private static final int ACTION_UNBIND_PERSON = 203;

    @Override
    public void queryUserListByUniqueInfo(final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<UserInfo> userInfoList = mKarUserManager.queryUserListByUniqueInfo(udid, dAppkey);
                mBaseHandler.sendMessage(userInfoList, ACTION_GET_USER_LIST);
            }
        });
    }

    @Override
    public void adminUnbind(final List<String> accountIdList, final String udid, final String dAppkey) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The status is sent as the message object, and afterDeletePerson unboxes it from
                // msg.obj.
                int result = mKarUserManager.adminUnbind(accountIdList, udid, dAppkey);
                mBaseHandler.sendMessage(result, ACTION_UNBIND_PERSON);
            }
        });

    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_USER_LIST:
                afterGetUserList(msg);
                break;
            case ACTION_UNBIND_PERSON:
                afterDeletePerson(msg);
                break;

        }
    }

    private void afterGetUserList(Message msg) {
        // Unchecked cast: an ACTION_GET_USER_LIST message carries exactly what
        // queryUserListByUniqueInfo returned, and that is passed on unchanged.
        final List<UserInfo> userInfoList = (List<UserInfo>) msg.obj;
        Logger.d(msg.obj);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showUserInfoList(userInfoList);
            }
        });
    }

    private void afterDeletePerson(Message msg) {

        // A status of 0 means success; any other value, for example -1, sends the fixed failure
        // message to the view.
        int result = (int) msg.obj;
        if (result == 0) {
            mView.showDelteUserSuccess();
        } else {
            mView.showDeleteUserFailed("移除成员失败");
        }
    }
}
