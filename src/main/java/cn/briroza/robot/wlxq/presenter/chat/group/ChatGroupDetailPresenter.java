/*
 * Drives the group detail screen from a Hyphenate group id. getGroupInfo reads the cached group,
 * then on a worker thread refreshes it from the server, builds an owner-first account string and
 * loads devices and users. Results travel as Messages through mHandler into callBack, which stores
 * the full lists and posts the trimmed grids and counts to the view through mPausedHandler.
 * getGroupInfo has to run first, because exitGoup, the click handlers and the list builders all
 * read the group field, and the click handlers also read the full lists it leads to. Exit and
 * rename run off the calling thread and report success or failure to the view.
 */
package cn.briroza.robot.wlxq.presenter.chat.group;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ChatGroupDetailPresenter extends ChatGroupDetailContract.ChatGroupDetailPresenter implements BaseHandler.BaseHandlerCallBack {
    private KarChatManager mKarChatManager;
    private KarUserManager mKarUserManager;
    /**
     * Set from the local cache, then replaced by the server copy on the worker thread; every owner
     * check in this class compares its owner with the current user.
     */
    private EMGroup group;
    /**
     * Passed this presenter as its callback, so every Message sent through it is handed back to
     * callBack.
     */
    private BaseHandler mHandler;
    /**
     * Full device and user lists, assigned only by the ACTION_SHOW_ALL_DEVICE and
     * ACTION_SHOW_ALL_PERSON messages. The grids shown hold at most seven real entries, while
     * these lists keep all of them.
     */
    private List<DeviceInfo> allDeviceInfoList;
    private List<UserInfo> allUserInfoList;
    /**
     * Message.what codes dispatched in callBack.
     */
    private static final int ACTION_GET_DEVICES = 158;
    private static final int ACTION_GET_USERINFO = 159;
    private static final int ACTION_EXIT_GROUP = 160;
    private static final int ACTION_SHOW_DEVICE_COUNT = 161;
    private static final int ACTION_SHOW_PERSON_COUNT = 162;
    private static final int ACTION_SHOW_ALL_DEVICE = 163;
    private static final int ACTION_SHOW_ALL_PERSON = 164;

    public ChatGroupDetailPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
        mHandler = new BaseHandler(this);
    }

    @Override
    public void getGroupInfo(final String groupId) {
        // A null or empty id leaves the view untouched.
        if (groupId == null || groupId.equals("")) {
            return;
        }
        // Cache lookup; if the group is not cached, nothing is loaded or shown.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Owners get the dissolve control and other members the exit control, judged
                    // from the cached copy.
                    if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                        mView.showDissolutionView();
                    } else {
                        mView.showExitGroupView();
                    }
                }
            });
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    // Joins the owner and the members into one comma-separated string, owner
                    // first; owner a with members b and c gives "a,b,c".
                    String karAccount = group.getOwner();
                    if (group.getMemberCount() > 0) {
                        for (String item : group.getMembers()) {
                            karAccount += "," + item;
                        }
                    }
                    // Devices and then users are loaded here, still on the worker thread.
                    getGroupInfo(karAccount, groupId);
                }
            });
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the post runs, so the name can come from either the
                    // cached copy or the server copy.
                    mView.showGroupName(group.getGroupName());
                }
            });
        }
    }

    @Override
    public void exitGoup(final String groupId) {
        // Needs group to be set by getGroupInfo. Only non-owners announce that they are leaving,
        // and the message is sent before the background leave starts.
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            sendTextMessage(UserInfoUtils.getUserInfo().getNickName() + "退出了群组", group);
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Owners destroy the group and others leave it. A failure here is only printed,
                // and the outcome sent to the view comes from deleteGroup alone.
                if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                    try {
                        EMClient.getInstance().groupManager().destroyGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        EMClient.getInstance().groupManager().leaveGroup(groupId);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                int result = mKarChatManager.deleteGroup(groupId);
                sendMessage(result, ACTION_EXIT_GROUP);
            }
        });
    }

    @Override
    public void onPersonItemClick(int position, List<UserInfo> userInfoList) {
        int personSize = userInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            if (personSize > 2) {
                if (position == userInfoList.size() - 1) {
                    mView.jumpPersonRemove(allUserInfoList);
                } else if (position == userInfoList.size() - 2) {
                    mView.jumpPersonAdd(allUserInfoList);
                }
            } else {//人数小于3的时候list中只有ADD按钮
                if (position == userInfoList.size() - 1) {
                    mView.jumpPersonAdd(allUserInfoList);
                }
            }
        } else {//群主可以删除群成员，普通成员不能删除
            // For non-owners setOwnerData dropped the final tile, so when more than one user was
            // listed the last position holds the jia tile.
            if (position == userInfoList.size() - 1) {
                mView.jumpPersonAdd(allUserInfoList);
            }
        }
    }

    @Override
    public void onDeviceItemClick(int position, List<DeviceInfo> deviceInfoList) {
        // An owner with one device sees [device, jia tile, jian tile], size 3, so position 2 calls
        // jumpDeviceRemove and position 1 calls jumpDeviceAdd.
        int deviceSize = deviceInfoList.size();
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            if (deviceSize >= 2) {
                if (position == deviceInfoList.size() - 1) {
                    mView.jumpDeviceRemove(allDeviceInfoList);
                } else if (position == deviceInfoList.size() - 2) {
                    mView.jumpDeviceAdd(allDeviceInfoList);
                }
            } else {
                // An owner with no devices sees only the jia tile, so any position opens adding.
                mView.jumpDeviceAdd(allDeviceInfoList);
            }
        } else {
            if (position == deviceInfoList.size() - 1) {
                mView.jumpDeviceAdd(allDeviceInfoList);
            }
        }
    }

    @Override
    public void editGroupName(String newName, String groupId) {
        rename(newName, groupId);
    }

    /**
     * Builds the same message shape as ChatGroupCreatePresenter: a group-chat text message with
     * attribute type cmd_cg and an empty nickName.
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

    /**
     * Runs on the worker thread, so the device messages are queued before the user messages.
     */
    private void getGroupInfo(String karAccount, String groupId) {
        getDeviceInfo(groupId);
        getUserInfo(karAccount);
    }

    /**
     * The full owner-first list and its count are queued before the grid, so allUserInfoList is
     * already set when the ACTION_GET_USERINFO message reaches callBack.
     */
    private void getUserInfo(String karAccount) {
        List<String> karAccountList = new ArrayList<>();
        if (karAccount != null) {
            String[] karAccount_list = karAccount.split(",");
            if (karAccount_list.length > 0) {
                setKarAccountList(karAccountList, karAccount_list);
                List<UserInfo> userInfoList = mKarUserManager.getUserInfo(karAccountList);
                List<UserInfo> infoList = new ArrayList<>();
                setOwnerToFirst(userInfoList, infoList);
                // Copied before trimming, because subList and the tile additions below change
                // infoList, while the list sent as ACTION_SHOW_ALL_PERSON should keep every user.
                List<UserInfo> finalUserInfoList = new ArrayList<>(infoList);
                sendMessage(finalUserInfoList, ACTION_SHOW_ALL_PERSON);
                sendMessage(finalUserInfoList.size() + "", ACTION_SHOW_PERSON_COUNT);
                // Eight or more users are cut to the first seven. With 10 users, 7 remain; the
                // owner then sees 9 entries with both tiles and a non-owner 8 after setOwnerData,
                // while the count still reads 10.
                if (infoList.size() >= 8) {
                    infoList = infoList.subList(0, 7);
                }
                setAddAndDeleteImg(infoList);
                setOwnerData(infoList);
                sendMessage(infoList);
            }
        }
    }

    /**
     * Copies accounts in chunks of up to 100, using length / 101 + 1 chunks; 150 accounts give 150
     * / 101 + 1 = 2 chunks, indices 0 to 99 and 100 to 149.
     */
    private void setKarAccountList(List<String> karAccountList, String[] karAccount_list) {
        int count = karAccount_list.length / (100 + 1) + 1;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 100 && i * 100 + j < karAccount_list.length; j++) {
                karAccountList.add(karAccount_list[i * 100 + j]);
            }
        }
    }

    /**
     * Appends tiles after the listed users: jia and then jian when the list size is not 1, only
     * jia when it is 1. onPersonItemClick depends on this layout.
     */
    private void setAddAndDeleteImg(List<UserInfo> userInfoList) {
        if (userInfoList.size() != 1) {
            for (int i = 0; i < 2; i++) {
                UserInfo newUserInfo = new UserInfo();
                if (i == 0) {
                    newUserInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia);
                } else if (i == 1) {
                    newUserInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jian);
                }
                userInfoList.add(newUserInfo);
            }
        } else {
            UserInfo newUserInfo = new UserInfo();
            newUserInfo.setAvatarURL("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia);
            userInfoList.add(newUserInfo);
        }

    }

    /**
     * For non-owners this removes the last entry, which is the jian tile, or the jia tile when
     * only that one was added.
     */
    private void setOwnerData(List<UserInfo> infoList) {
        if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
            infoList.remove(infoList.size() - 1);
        }
    }

    /**
     * Puts the owner's entry at index 0 and appends the others in input order; [b, a, c] with
     * owner a becomes [a, b, c]. The copies carry only the nickname and the avatar.
     */
    private void setOwnerToFirst(List<UserInfo> userInfoList, List<UserInfo> infoList) {
        for (UserInfo userInfo : userInfoList) {
            UserInfo newUserInfo = new UserInfo();
            newUserInfo.setNickName(userInfo.getNickName());
            newUserInfo.setAvatarURL(userInfo.getAvatarURL());
            if (group.getOwner().equals(userInfo.getKarAccount())) {
                infoList.add(0, newUserInfo);
            } else {
                infoList.add(newUserInfo);
            }
        }
    }

    /**
     * Sends the trimmed user grid as ACTION_GET_USERINFO; a null list is dropped.
     */
    private void sendMessage(List<UserInfo> infoList) {
        if (infoList != null) {
            Message message = Message.obtain();
            message.what = ACTION_GET_USERINFO;
            message.obj = infoList;
            mHandler.sendMessage(message);
        }
    }


    /**
     * Wraps any payload in a Message obtained from the pool and gives it the code that callBack
     * dispatches on.
     */
    private void sendMessage(Object obj, int message_ACTION) {
        Message message = Message.obtain();
        message.what = message_ACTION;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    private void getDeviceInfo(String groupId) {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        // Queries for this one group id; a null result sends no device messages, so the device
        // grid and the device count are not updated.
        List<GroupDeviceInfo> groupDeviceInfoList = mKarChatManager.queryDevice(groupIdList);
        if (groupDeviceInfoList != null) {
            // A group with no matching entry is treated as having no devices.
            GroupDeviceInfo groupDeviceInfo = getGroupDeviceInfo(groupId, groupDeviceInfoList);


            List<DeviceInfo> deviceInfoList;
            if (groupDeviceInfo != null) {
                deviceInfoList = groupDeviceInfo.getDevices();
            } else {
                deviceInfoList = new ArrayList<>();
            }
            List<DeviceInfo> finalDeviceInfoList = new ArrayList<>(deviceInfoList);
            sendMessage(finalDeviceInfoList, ACTION_SHOW_ALL_DEVICE);
            sendMessage(finalDeviceInfoList.size() + "", ACTION_SHOW_DEVICE_COUNT);
            // deviceCount is taken before trimming, so setAddAndRemoveImg adds both tiles whenever
            // the group has any device.
            int deviceCount = deviceInfoList.size();
            if (deviceCount >= 8) {
                deviceInfoList = deviceInfoList.subList(0, 7);
            }
            setAddAndRemoveImg(deviceInfoList, deviceCount);

            // Non-owners lose the last tile, as onDeviceItemClick expects.
            if (!EMClient.getInstance().getCurrentUser().equals(group.getOwner())) {
                deviceInfoList.remove(deviceInfoList.size() - 1);
            }

            if (deviceInfoList != null) {
                sendMessage(deviceInfoList, ACTION_GET_DEVICES);
            }
        }
    }

    /**
     * With at least one device it appends jia and then jian; with none it appends only jia.
     */
    private void setAddAndRemoveImg(List<DeviceInfo> deviceInfoList, int deviceCount) {
        if (deviceCount != 0) {
            for (int i = 0; i < 2; i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                if (i == 0) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia);
                } else if (i == 1) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jian);
                }
                deviceInfoList.add(deviceInfo);
            }
        } else {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.jia);
            deviceInfoList.add(deviceInfo);
        }
    }

    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String groupId, List<GroupDeviceInfo> groupDeviceInfoList) {
        GroupDeviceInfo group = null;
        for (GroupDeviceInfo groupItem : groupDeviceInfoList) {
            if (groupItem.getGroupId().equals(groupId)) {
                group = groupItem;
                break;
            }
        }
        return group;
    }


    @Override
    public void callBack(Message msg) {
        // Acts only while mPausedHandler is non-null. View updates go through mPausedHandler.post,
        // except the exit result, which calls the view directly.
        if (mPausedHandler != null) {
            switch (msg.what) {
                case ACTION_GET_DEVICES://get devices
                    final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("ACTION_GET_DEVICES");
                            // Eight or more devices, the same threshold that trims the grid, also
                            // fill the more view. allDeviceInfoList was stored by the
                            // ACTION_SHOW_ALL_DEVICE message queued before this one.
                            if (allDeviceInfoList.size() >= 8) {
                                mView.showDeviceMoreView(allDeviceInfoList);
                            }
                            mView.showDeviceListview(deviceInfoList);
                        }
                    });
                    break;
                case ACTION_GET_USERINFO://get user information
                    final List<UserInfo> userInfoList = (List<UserInfo>) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (allUserInfoList.size() >= 8) {
                                mView.showPersonMoreView(allUserInfoList);
                            }
                            mView.showPersonListView(userInfoList);
                        }
                    });
                    break;
                case ACTION_EXIT_GROUP:
                    int result = (Integer) msg.obj;
                    // A 0 from deleteGroup counts as success; any other value counts as failure.
                    if (result==0){
                        mView.onExitGroupSuccess();
                    }else {
                        mView.onExitGroupFailed();
                    }
                    break;
                case ACTION_SHOW_DEVICE_COUNT:
                    final String dcount = (String) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showDevcieCount(dcount);
                        }
                    });
                    break;

                case ACTION_SHOW_PERSON_COUNT:
                    final String pcount = (String) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showPersonCount(pcount);
                        }
                    });
                    break;
                case ACTION_SHOW_ALL_DEVICE:
                    // Only stored here; later messages and the click handlers read them.
                    allDeviceInfoList= (List<DeviceInfo>) msg.obj;
                    break;
                case ACTION_SHOW_ALL_PERSON:
                    allUserInfoList= (List<UserInfo>) msg.obj;
                    break;
            }
        }

    }

    private void rename(final String newName, final String groupId) {
        // A null or empty name is ignored and the view gets no callback.
        if (!TextUtils.isEmpty(newName)) {
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        EMClient.getInstance().groupManager().changeGroupName(groupId, newName);
                        // The emitted value is unused; any onNext counts as success.
                        subscriber.onNext("1");
                    } catch (HyphenateException e) {
                        subscriber.onError(e);
                        e.printStackTrace();
                    }
                }
            })
                    .compose(RxSchedulersHelper.<Object>io_main())
                    .subscribe(new RxSubscriber<Object>() {
                        @Override
                        public void onRxNext(Object o) {
                            mView.showRenameSucceed();
                        }

                        @Override
                        public void onRxError(String msg) {
                            // Picks the failure message by ownership, read from a fresh cache
                            // lookup rather than from the group field.
                            EMGroup mEMGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                            if (EMClient.getInstance().getCurrentUser().equals(mEMGroup.getOwner())) {
                                mView.showRenameNetFailed();
                            } else {
                                mView.showRenameFailed();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and posts so that results from the worker threads do not reach
        // callBack after the presenter is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
