/*
 * Creates a chat group in two steps, first with Hyphenate and then through KarChatManager, and
 * reports the outcome to the view. createGroup does this work inside an Observable composed with
 * RxSchedulersHelper.io_main. A KarChatManager result of 0 reaches onCreateOk. A non-zero result
 * gives onCreateFaild with the create_group_failed string. A HyphenateException gives
 * onCreateFaild with the message passed to onRxError.
 */
package cn.briroza.robot.wlxq.presenter.chat.group;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import rx.Observable;
import rx.Subscriber;

public class ChatGroupCreatePresenter extends ChatCreatGroupContract.IChatCreateGroupPresenter {

    /**
     * Built from the application's base context; its createGroup return value decides success or
     * failure in onRxNext.
     */
    private KarChatManager mKarChatManager;
    private static final int ACTION_CREATE_GROUP = 157;

    public ChatGroupCreatePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void createGroup(final String groupName) {
        // The group is created with no invited members.
        final String[] members = new String[0];
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = 0;
                EMGroup mEMGroup;
                EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
                // Caps the group at 100 users.
                option.maxUsers = 100;
                String reason = "快加入吧";
                // The reason string is the current user's id, then the fixed text, then the group
                // name.
                reason = EMClient.getInstance().getCurrentUser() + reason + groupName;
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;// 创建public群，此种群可以搜索找到，且需要审核方可入群
                try {
                    mEMGroup = EMClient.getInstance().groupManager().createGroup(groupName, "KAR chat", members, reason, option);
                    // The Hyphenate group's id and name are passed on, so this step runs only if
                    // the Hyphenate call returned without throwing.
                    result = mKarChatManager.createGroup(mEMGroup.getGroupId(), mEMGroup.getGroupName());
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                    // The announcement is sent after onNext and onCompleted, so the view can
                    // already show success before it goes out.
                    sendTextMessage("创建群组成功", mEMGroup);
                } catch (HyphenateException e) {
                    // Only a HyphenateException is routed to onError; onRxError then hands its
                    // message string to the view.
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        })
                .compose(RxSchedulersHelper.<Integer>io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        if (integer == 0) {
                            mView.onCreateOk();
                        } else {
                            mView.onCreateFaild(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_failed));
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.onCreateFaild(msg);
                    }
                });
    }

    /**
     * Sends a text message addressed to the new group's id as a group chat, tagged with attribute
     * type cmd_cg and an empty nickName.
     */
    private void sendTextMessage(String content, EMGroup mEMGroup) {
        EMMessage message = EMMessage.createTxtSendMessage(content, mEMGroup.getGroupId());
        message.setAttribute("nickName", "");
        message.setAttribute("type", "cmd_cg");
        if (message != null) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            EMClient.getInstance().chatManager().sendMessage(message);
        }

    }
}
