/*
 * Binds a device by code and creates a chat group for a device, each as a blocking call inside an
 * observable whose outcome reaches the view through RxSubscriber. Group creation first makes the
 * EMClient group, then registers it and adds the device through KarChatManager, then sends a group
 * text message. Only after all of that does it emit the registration result.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.text.TextUtils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DeviceBindPresenter extends DeviceBindContract.IDeviceBindPresenter {
    private UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());

    public DeviceBindPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void bindDevice(final String code) {
        // bindDeviceSyn blocks until the server answers; a null answer is passed on and reported
        // as the generic failure.
        Observable.create(new Observable.OnSubscribe<DeviceBindInfoBean>() {
            @Override
            public void call(Subscriber<? super DeviceBindInfoBean> subscriber) {
                DeviceBindInfoBean result = mUniKarDeviceManager.bindDeviceSyn(code);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceBindInfoBean>io_main())
                .subscribe(new RxSubscriber<DeviceBindInfoBean>() {
                    @Override
                    public void onRxNext(DeviceBindInfoBean bean) {
                        if (bean != null) {
                            // 3012: device already bound, treated as success
                            if (bean.getErr() == 3012 || bean.getErr() == 0) {
                                mView.showBindDeviceOk(bean);
                                // The udid and app key are stored only when none is stored yet, so
                                // the first bound device stays the saved one.
                                String udid = SharedPreferencesHelper.getDeviceUdid(KarApplication.getInstance().getBaseContext());
                                if (TextUtils.isEmpty(udid)) {
                                    SharedPreferencesHelper.setDeviceUdid(KarApplication.getInstance().getBaseContext(), bean.getUdid());
                                    SharedPreferencesHelper.setDeviceAppkey(KarApplication.getInstance().getBaseContext(), bean.getAppKey());
                                }
                            } else {
                                // Prefers getMsg and falls back to getMessage when it is empty.
                                if (TextUtils.isEmpty(bean.getMsg())) {
                                    mView.showBindDeviceFailed(bean.getMessage());
                                } else {
                                    mView.showBindDeviceFailed(bean.getMsg());
                                }
                            }
                        } else {
                            mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.showBindDeviceFailed(KarApplication.getInstance().getBaseContext().getString(R.string.bind_device_failed));
                    }
                });
    }

    @Override
    public void createGroup(final String groupName, String udid) {
        final List<String> udidList = new ArrayList<>();
        udidList.add(udid);
        // An empty member array means the group starts with its creator only; the device is
        // attached afterwards through udidList.
        final String[] members = new String[0];
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                createNewGroup(subscriber, groupName, "KAR chat", members, udidList);
            }
        }).compose(RxSchedulersHelper.<Integer>io_main())
        .subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                // Zero from the registration step means success; any other number, or an error,
                // shows failure.
                if (integer == 0) {
                    mView.showCreateGroupOk();
                } else {
                    mView.showCreateGroupFailed();
                }
            }

            @Override
            public void onRxError(String msg) {
                mView.showCreateGroupFailed();
            }
        });

    }

    @Override
    public void addDevice(String groupId, List<String> udidList) {

    }

    private void createNewGroup(Subscriber<? super Integer> subscriber,
                                   String groupName, String desc, String[] members, List<String> udidList) {
        // Groups hold up to 100 users and others join only after approval; the invite reason joins
        // the current user, a fixed phrase and the group name.
        EMGroupManager.EMGroupOptions option = new EMGroupManager.EMGroupOptions();
        option.maxUsers = 100;
        String reason = "快加入吧";
        reason = EMClient.getInstance().getCurrentUser() + reason + groupName;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
        try {
            // A HyphenateException thrown anywhere in this block skips the remaining steps and is
            // passed to onError instead of a result.
            EMGroup mEMGroup = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
            // The emitted result is this registration code; the outcome of addDevice does not
            // affect it.
            int result = mKarChatManager.createGroup(mEMGroup.getGroupId(), mEMGroup.getGroupName());
            mKarChatManager.addDevice(mEMGroup.getGroupId(), udidList);
            sendTextMessage(KarApplication.getInstance().getBaseContext().getString(R.string.create_group_ok), mEMGroup);
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (HyphenateException e) {
            subscriber.onError(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the text to the new group as a group chat message, tagged with an empty nickName
     * attribute and a type attribute.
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
