/*
 * Sets up the Hyphenate chat client and keeps one shared helper that registers accounts, logs in
 * and reacts to group events. initEasemob configures the SDK and attaches a group listener. When a
 * group invitation or a join application arrives, the listener builds an InviteMessage and looks
 * up the sender's profile through KarUserManager in an Rx pipeline. mListSubscriber turns the
 * result into text, saves it through InviteMessgeDao and sends it as a chat message to the "admin"
 * account, then refreshes the optional InviteCallBack. The pending message lives in the shared
 * mInviteMessage field, guarded by the helper's monitor.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.dao.chat.DemoDBManager;
import cn.briroza.robot.wlxq.dao.chat.InviteMessgeDao;
import cn.briroza.robot.wlxq.model.chat.InviteMessage;
import cn.briroza.robot.wlxq.ui.easeui.controller.EaseUI;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 环信账号的注册、登录及群组变动监听
 */
public class EasemobHelper {
    /**
     * Set by initEasemob and later used for the invite DAO and for string lookups, so initEasemob
     * must run before any group event is handled.
     */
    private Context appContext;
    /**
     * The invitation currently being completed. The group listener writes it, and
     * listSubscriberFor sets it again just before mListSubscriber reads it; on those paths it is
     * always accessed under this helper's lock.
     */
    private InviteMessage mInviteMessage;
    /**
     * Called after each invite message is sent; when it is null, nothing is refreshed.
     */
    private InviteCallBack mInviteCallBack;
    private KarUserManager mKarUserManager;


    private static EasemobHelper instance = null;

    /**
     * KarApplication.getInstance() must already exist, because the user manager is built from its
     * base context.
     */
    private EasemobHelper() {
        LogUtil.debug("aappppp" + KarApplication.getInstance().getBaseContext().getPackageName());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one helper.
     */
    public static synchronized EasemobHelper getInstance() {
        if (instance == null) {
            instance = new EasemobHelper();
        }
        return instance;
    }

    public interface InviteCallBack {
        void refresh();
    }

    public InviteCallBack getmInviteCallBack() {
        return mInviteCallBack;
    }

    public void setmInviteCallBack(InviteCallBack mInviteCallBack) {
        this.mInviteCallBack = mInviteCallBack;
    }

    /**
     * Group invitations and friend requests are left for the user to accept, the client logs in
     * automatically, and messages sort by server time. Debug mode is turned off only when
     * EaseUI.init returns true. Each call adds one more MyGroupChangeListener to the group
     * manager.
     */
    public void initEasemob(Context context) {
        this.appContext = context;
        EMOptions options = new EMOptions();
// 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(false);
        options.setAutoLogin(true);
        options.setSortMessageByServerTime(true);
        options.isAutoAcceptGroupInvitation();
//初始化 easeui
        if (EaseUI.getInstance().init(context, options)) {
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(false);
        }
        //监听群组
        MyGroupChangeListener myGroupChangeListener = new MyGroupChangeListener();
        EMClient.getInstance().groupManager().addGroupChangeListener(myGroupChangeListener);
    }

    /**
     * Needs an Activity as its context, because disconnect handling is posted to that activity's
     * UI thread.
     */
    public class MyConnectionListener implements EMConnectionListener {
        private Context mContext;

        public MyConnectionListener(Context context) {
            mContext = context;
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // When the account is removed or logged in on another device, a toast is shown
                    // and the local user is logged out through UserInfoUtils; any other error
                    // changes nothing.
                    if (error == EMError.USER_REMOVED) {
                        Toaster.showShortToast(mContext, "你的账号已经被移除");
                        logout(mContext);
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        Toaster.showShortToast(mContext, "你的账号已经在其他设备上登录");
                        Log.e("logout", "你的账号已经在其他设备上登录");
                        logout(mContext);
                    } else {
                        if (NetUtils.hasNetwork(mContext)) {

                        }

                    }
                }
            });
        }
    }

    private void logout(final Context mContext) {
        UserInfoUtils.logout(mContext);
    }


    /**
     * 群组变动监听
     */
    class MyGroupChangeListener implements EMGroupChangeListener {


        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            // An empty group name is fetched from the server with a blocking call. A null group
            // from the server drops the invitation, while an exception leaves the name empty and
            // processing continues.
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup _group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (_group == null) {
                        return;
                    }
                    groupName = _group.getGroupName();
                } catch (Exception e) {
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setGroupInviter(inviter);
            // The inviter is stored both as groupInviter and as from. mListSubscriber later
            // replaces groupInviter with the avatar URL when the profile is found.
            msg.setFrom(inviter);
            msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
            // Written under the helper lock because the observer callbacks read this field.
            synchronized (EasemobHelper.this) {
                mInviteMessage = msg;
            }
            final List<String> accountList = new ArrayList<>();
            accountList.add(inviter);
            // The profile lookup runs inside the Observable, composed with
            // RxSchedulersHelper.io_main(). Whatever list getUserInfo returns, null included, is
            // emitted as one onNext followed by onCompleted.
            Observable<List<UserInfo>> listObservable = Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
                @Override
                public void call(Subscriber<? super List<UserInfo>> subscriber) {
                    List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
                    subscriber.onNext(userInfoList);
                    subscriber.onCompleted();
                }
            }).compose(RxSchedulersHelper.<List<UserInfo>>io_main());
            // listSubscriberFor binds this msg to the callback. If another event overwrote
            // mInviteMessage in the meantime, the right message is restored before mListSubscriber
            // runs.
            listObservable.subscribe(listSubscriberFor(msg));
        }

        @Override
        public void onInvitationAccepted(String groupId, String invitee, String reason) {
            Log.e("onInvitationAccepted ", "user accept your invitation the group：" + groupId);
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
            Log.e("onInvitationDeclined ", "user declined your invitation the group：" + groupId);
        }


        @Override
        public void onUserRemoved(String groupId, String groupName) {
            Log.e("onUserRemoved ", "receive invitation to join the group：" + groupId);
        }

        @Override
        public void onGroupDestroyed(String groupId, String groupName) {
            // 群被解散
            Log.e("onGroupDestroyed ", "receive invitation to join the group：" + groupId);

        }

        /**
         * Follows the same flow as onInvitationReceived, but for a user asking to join. The status
         * is BEAPPLYED and no groupInviter is set, so the saved inviter comes only from the
         * profile avatar, if one is found.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            if (TextUtils.isEmpty(groupName)) {
                try {
                    EMGroup _group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    if (_group == null) {
                        return;
                    }

                    groupName = _group.getGroupName();
                } catch (Exception e) {
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            // The applicant becomes from, which is later sent as the applyId attribute.
            msg.setFrom(applyer);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            synchronized (EasemobHelper.this) {
                mInviteMessage = msg;
            }
            final List<String> accountList = new ArrayList<>();
            accountList.add(applyer);
            Observable<List<UserInfo>> listObservable = Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
                @Override
                public void call(Subscriber<? super List<UserInfo>> subscriber) {
                    List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
                    subscriber.onNext(userInfoList);
                    subscriber.onCompleted();
                }
            }).compose(RxSchedulersHelper.<List<UserInfo>>io_main());
            listObservable.subscribe(listSubscriberFor(msg));
        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Requires initEasemob to have set appContext, since the string lookup goes through
            // it.
            String agreedMessage = appContext.getString(R.string.Agreed_to_your_group_chat_application);
            Log.e("onApplicationAccept ", agreedMessage + " the group：" + groupId);
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
            Log.e("onApplicationDeclined ", "your application was declined the group：" + groupId);
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
            Log.e("AutoInvitationFrom", "receive invitation to join the group：" + groupId);
        }

    }

    /**
     * Sends content as a one-to-one text message to the fixed account "admin". The group id, the
     * account that sent the invitation or application, and a display name travel as message
     * attributes. The callback is refreshed right after sendMessage is called.
     */
    protected void sendTextMessage(String content, String groupId, String applyId, String applyName) {
        //创建一条文本消息，content为消息文字内容，接收方为 admin
        EMMessage message = EMMessage.createTxtSendMessage(content, "admin");
        if (message != null) {
            //设置为单聊
            message.setChatType(EMMessage.ChatType.Chat);
            message.setAttribute("groupId", groupId);
            message.setAttribute("applyId", applyId);
            message.setAttribute("applyName", applyName);
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

            if (mInviteCallBack != null) {
                mInviteCallBack.refresh();
            }
        }
    }


    /**
     * 保存并提示消息的邀请消息
     */
    private void notifyNewInviteMessage(String content, InviteMessage msg, String groupId) {
        // A null msg does nothing.
        if (msg != null) {
            // 保存邀请消息
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(appContext);
            // Removes the stored entry that matches groupId and the value now in groupInviter (the
            // avatar URL when a profile was found) before saving. The text is then forwarded with
            // msg's from and groupName; mListSubscriber has already set groupName to the nickname.
            inviteMessgeDao.deleteMessage(groupId, msg.getGroupInviter());
            inviteMessgeDao.saveMessage(msg);
            Log.e("help ", "receive invitation to join the group：" + msg.getGroupId());
            sendTextMessage(content, groupId, msg.getFrom(), msg.getGroupName());
        }

    }

    /**
     * Runs on a new thread because the SDK's createAccount call is synchronous. The password is
     * derived from the username with Utils.string2md5, the same way loginEasemobAccount derives
     * it, so the two agree. Both outcomes lead to a login attempt: success logs in the new
     * account, and a failure such as USER_ALREADY_EXIST logs in the existing one. context must be
     * an Activity.
     */
    public void registEasemobAccount(final Context context, final String username) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String pwd = Utils.string2md5(username);
                    // 调用sdk注册方法
                    EMClient.getInstance().createAccount(username, pwd);
                    loginEasemobAccount(context, username);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (!((Activity) context).isFinishing()) {
                            }
                        }
                    });

                } catch (final HyphenateException e) {
                    loginEasemobAccount(context, username);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (!((Activity) context).isFinishing()) {
                                // Only network, permission and illegal-name errors show a toast;
                                // an existing user stays silent. The isFinishing check skips
                                // toasts for an activity that is closing.
                                int errorCode = e.getErrorCode();
                                if (errorCode == EMError.NETWORK_ERROR) {
                                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                                } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                                } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 登录环信
     */
    private void loginEasemobAccount(final Context context, final String username) {
        try {
            // Any current session is logged out and the local chat database closed before logging
            // in. A failure in this step is only logged, so the login still runs.
            EMClient.getInstance().logout(true);
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e1) {
            Log.e("loginEasemobAccount", "退出环信发送错误");
        }
        String pwd = Utils.string2md5(username);
        EMClient.getInstance().login(username, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // After a successful login, joined groups are fetched from the server, then
                    // groups and conversations are loaded locally. If the group fetch fails, it is
                    // logged and the local loads still run.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Log.e("loginEasemobAccount", "获取环信群组错误");
                }
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("loginEasemobAccount", "登录环信成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("loginEasemobAccount", "登录环信中");
            }

            @Override
            public void onError(int code, final String message) {
                if (message != null) {
                    Log.e("loginEasemobAccount", message);
                } else {
                    Log.e("loginEasemobAccount", "登录环信发送错误");

                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        if (!((Activity) context).isFinishing()) {
                            Toast.makeText(context, context.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps mListSubscriber for a single message. Each callback puts msg back into mInviteMessage
     * and forwards to mListSubscriber while holding the helper lock, so the shared field and its
     * reader see the same message; onCompleted is ignored.
     */
    private Observer<List<UserInfo>> listSubscriberFor(final InviteMessage msg) {
        return new Observer<List<UserInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                synchronized (EasemobHelper.this) {
                    mInviteMessage = msg;
                    mListSubscriber.onError(e);
                }
            }

            @Override
            public void onNext(List<UserInfo> userInfoBean) {
                synchronized (EasemobHelper.this) {
                    mInviteMessage = msg;
                    mListSubscriber.onNext(userInfoBean);
                }
            }
        };
    }

    /**
     * Completes a pending invitation from the looked-up profile list. Its onError does nothing, so
     * a failed lookup leaves the invitation unsaved and unsent.
     */
    Observer<List<UserInfo>> mListSubscriber = new Observer<List<UserInfo>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<UserInfo> userInfoBean) {
            // getUserInfo gives null when the lookup fails: the account then stands in for the
            // nickname, so the invitation is still saved and forwarded.
            boolean found = userInfoBean != null && userInfoBean.size() > 0;
            // With neither a profile nor a pending message there is nothing to report; otherwise a
            // missing message is replaced by an empty one.
            if (found || mInviteMessage != null) {
                if (mInviteMessage == null)
                    mInviteMessage = new InviteMessage();
                // The first profile is used: its nickname names the sender and its avatar URL
                // replaces groupInviter. Without a profile, the account in from serves as the name
                // and groupInviter is kept.
                String nickName = found ? userInfoBean.get(0).getNickName() : mInviteMessage.getFrom();
                if (found)
                    mInviteMessage.setGroupInviter(userInfoBean.get(0).getAvatarURL());
                // The entry is stamped with the current time and marked unread (0).
                mInviteMessage.setTime(System.currentTimeMillis());
                mInviteMessage.setIsRead(0);
                // The group name is read before groupName is overwritten with the nickname, so the
                // text keeps the real group. Example: for an invitation with nickname Tom and
                // group Fans, content becomes Tom邀请你加入群组"Fans", the reason becomes 邀请你加入群组：Fans,
                // and the stored groupName becomes Tom.
                String groupName = mInviteMessage.getGroupName();
                mInviteMessage.setGroupName(nickName);
                String content;
                // Any status other than GROUPINVITATION, BEAPPLYED included, gets the
                // join-application wording.
                if (mInviteMessage.getStatus() ==
                        InviteMessage.InviteMesageStatus.GROUPINVITATION) {
                    content = nickName + "邀请你加入群组\"" + groupName + "\"";
                    mInviteMessage.setReason("邀请你加入群组：" + groupName);
                } else {
                    content = nickName + "申请加入群组\"" + groupName + "\"";
                    mInviteMessage.setReason("申请加入群组：" + groupName);
                }
                notifyNewInviteMessage(content, mInviteMessage, mInviteMessage.getGroupId());
            }
        }
    };
}
