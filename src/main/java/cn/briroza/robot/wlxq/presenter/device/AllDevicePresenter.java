/*
 * Loads a group's devices on a worker thread, appends add and remove tiles for the list view, and
 * routes clicks on those tiles. The worker sends the count and the list as two messages through
 * BaseHandler, whose callBack posts each view update through mPausedHandler. getAllDevice stores
 * the group used for the owner check, so it must run before setDeviceData and onDeviceItemClick
 * read emGroup.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.os.Message;
import android.support.annotation.Nullable;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class AllDevicePresenter extends AllDeviceContract.IAllDevicePresenter implements BaseHandler.BaseHandlerCallBack {
    private KarChatManager mKarChatManager = new KarChatManager(KarApplication.getInstance().getBaseContext());
    /**
     * Built with this presenter as its callback, so messages sent from the worker arrive in
     * callBack.
     */
    private BaseHandler mBaseHandler = new BaseHandler(this);
    /**
     * Message codes that tell callBack which payload msg.obj carries: a count string or the device
     * list.
     */
    private static final int ACTION_DEVICE_COUNT = 182;
    private static final int ACTION_GET_DEVICE = 1811;
    private EMGroup emGroup;

    public AllDevicePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getAllDevice(final String groupId) {
        emGroup = EMClient.getInstance().groupManager().getGroup(groupId);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<String> groupIdList = new ArrayList<>();
                groupIdList.add(groupId);
                // A null answer sends no message and leaves the view unchanged; a group missing
                // from the answer is shown as empty.
                List<GroupDeviceInfo> groupDeviceInfoList = mKarChatManager.queryDevice(groupIdList);
                if (groupDeviceInfoList != null) {
                    GroupDeviceInfo group = getGroupDeviceInfo(groupId, groupDeviceInfoList);
                    List<DeviceInfo> deviceInfoList;
                    if (group != null) {
                        deviceInfoList = group.getDevices();
                    } else {
                        deviceInfoList = new ArrayList<>();
                    }
                    // The count is taken before any tiles are appended. With 3 devices the count
                    // is "3", while the list shows 5 entries for the owner and 4 for others.
                    mBaseHandler.sendMessage("" + deviceInfoList.size(), ACTION_DEVICE_COUNT);
                    setDeviceData(deviceInfoList);
                    mBaseHandler.sendMessage(deviceInfoList, ACTION_GET_DEVICE);
                }
            }
        });
    }

    /**
     * Appends one add tile to an empty list, or an add tile then a remove tile otherwise. For a
     * non-owner the last entry is dropped, so a non-owner with no devices ends with an empty list.
     */
    private void setDeviceData(List<DeviceInfo> deviceInfoList) {
        if (deviceInfoList.size() == 0) {
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.device_add_icon);
            deviceInfoList.add(deviceInfo);
        } else {
            for (int i = 0; i < 2; i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setNickname("");
                if (i == 0) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.device_add_icon);
                } else if (i == 1) {
                    deviceInfo.setIcon("android.resource://com.altemex.karrobot/drawable/" + R.drawable.device_remove_icon);
                }
                deviceInfoList.add(deviceInfo);
            }
        }
        if (!EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            deviceInfoList.remove(deviceInfoList.size() - 1);
        }
    }

    @Override
    public void onDeviceItemClick(int position, List<DeviceInfo> list) {
        int size = list.size();
        if (EMClient.getInstance().getCurrentUser().equals(emGroup.getOwner())) {
            if (size > 1) {
                if (position == list.size() - 1) {
                    mView.jumpDeviceRemove();
                } else if (position == list.size() - 2) {
                    mView.jumpDeviceAdd();
                }
            } else {
                mView.jumpDeviceAdd();
            }
        } else {
            if (position == list.size() - 1) {
                mView.jumpDeviceAdd();
            }
        }
    }

    @Nullable
    private GroupDeviceInfo getGroupDeviceInfo(String groupId, List<GroupDeviceInfo> groupDeviceInfoList) {
        GroupDeviceInfo group = null;
        for (GroupDeviceInfo groupDeviceInfo : groupDeviceInfoList) {
            if (groupDeviceInfo.getGroupId().equals(groupId)) {
                group = groupDeviceInfo;
                break;
            }
        }
        return group;
    }

    @Override
    public void callBack(Message msg) {
        // Without a PausedHandler the message is dropped and the view is not updated.
        if (mPausedHandler != null) {
            switch (msg.what) {
                case ACTION_DEVICE_COUNT:
                    final String count = (String) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.showDeviceCount(count);
                        }
                    });
                    break;
                case ACTION_GET_DEVICE:
                    final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfoList != null) {
                                mView.showAllDevice(deviceInfoList);
                            }
                        }
                    });
                    break;
            }
        }
    }
}
