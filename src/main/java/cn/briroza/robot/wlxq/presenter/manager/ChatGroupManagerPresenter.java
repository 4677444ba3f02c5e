/*
 * Adds people to and removes them from a chat group through the EMClient group manager. addPerson
 * checks the number on the caller's thread, searches for the user on a ThreadUtils worker, then
 * invites the first match through addMembersToGroup. Search misses and invite results are sent as
 * message codes to mHandler, which was built with this presenter as its callback, and reach the
 * view in callBack. removePerson bypasses the handler and posts its results through
 * mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.manager;

import android.os.Message;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class ChatGroupManagerPresenter extends ChatGroupManagerContract.IChatGroupManagerPresenter implements BaseHandler.BaseHandlerCallBack {

    private KarUserManager mKarUserManager;
    /**
     * callBack maps each of these codes to exactly one view method: onSucceed, onFailed and
     * onSearchUserFailed.
     */
    private static final int ACTION_ADD_PERSON_SUCCEED=168;
    private static final int ACTION_ADD_PERSON_FAILED=169;
    private static final int ACTION_SEARCH_PERSON_FAILED=170;

    private BaseHandler mHandler;
    public ChatGroupManagerPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager=new KarUserManager(KarApplication.getInstance().getBaseContext());
        mHandler=new BaseHandler<>(this);
    }

    /**
     * Checks run in order. An empty or null number calls onNumberEmpty, and a number equal to the
     * user's own stored phone calls onNumberSame. Only after both checks pass is a search started;
     * a null stored phone never matches.
     */
    @Override
    public void addPerson(final String phoneNumber,final String grouId) {
        if(!TextUtils.isEmpty(phoneNumber)) {
            String phone_num = SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext());
            if(phone_num!=null&&phone_num.equals(phoneNumber)){
                mView.onNumberSame();
            }else {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<UserInfo> userInfoList = mKarUserManager.searchUserInfoByPhoneNumber(phoneNumber);
                        if (userInfoList != null && userInfoList.size() > 0) {
                            // Only the first search hit is invited, using its Kar account;
                            // addMembersToGroup runs on this worker thread.
                            addMembersToGroup(new String[]{userInfoList.get(0).getKarAccount()}, grouId);
                        } else {
                            mHandler.sendEmptyMessage(ACTION_SEARCH_PERSON_FAILED);
                        }
                    }
                });
            }
        }else{
            mView.onNumberEmpty();
        }
    }

    @Override
    public void removePerson(String groupId,String personName) {
        // The SDK calls back on its own thread, so removal results go to mView through
        // mPausedHandler.
        EMClient.getInstance().groupManager().asyncRemoveUserFromGroup(groupId, personName, new EMCallBack() {

            @Override
            public void onSuccess() {
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onSucceed();
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onFailed();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what){
            case ACTION_ADD_PERSON_SUCCEED:
                mView.onSucceed();
                break;
            case ACTION_ADD_PERSON_FAILED:
                mView.onFailed();
                break;
            case ACTION_SEARCH_PERSON_FAILED:
                mView.onSearchUserFailed();
                break;
        }
    }

    /**
     * The inviter's nickname is used when it is present and non-empty; otherwise the stored phone
     * number is masked by mixPhoneNum. The invitation text joins the inviter name, a fixed phrase
     * and the group's name taken from the locally known EMGroup.
     */
    private void addMembersToGroup(String[] newmembers,String groupId){
        String inviterName="";
        UserInfo userInfo= UserInfoUtils.getUserInfo();
        if(userInfo!=null&&userInfo.getNickName()!=null&&!userInfo.getNickName().equals("")){
            inviterName=userInfo.getNickName();
        }else{
            inviterName=mixPhoneNum(SharedPreferencesUtils.getUserPhoneNumber(KarApplication.getInstance().getBaseContext()));
        }

        EMGroup group=EMClient.getInstance().groupManager().getGroup(groupId);
        String reason = inviterName +"邀请你加入"+group.getGroupName();
        EMClient.getInstance().groupManager().asyncInviteUser(groupId, newmembers, reason,new EMCallBack() {

            @Override
            public void onSuccess() {
                // Both invite callbacks only send a code, so view updates are made in callBack
                // rather than here.
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_SUCCEED);
            }

            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessage(ACTION_ADD_PERSON_FAILED);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Keeps the first three and last three characters and puts five asterisks between them; for
     * example, "12345678901" becomes "123*****901". The input needs at least three characters for
     * both substring calls.
     */
    private String mixPhoneNum(String phoneNum){
        return phoneNum.substring(0,3)+"*****"+phoneNum.substring(phoneNum.length()-3);
    }

}
