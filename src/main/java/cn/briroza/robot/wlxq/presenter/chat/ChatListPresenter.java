/*
 * Looks up the devices of one chat group and delivers display-ready copies to the chat list view.
 * queryDevice runs the lookup through ThreadUtils.execute and picks the matching group. It then
 * builds a device list with generated display names and sends it as an ACTION_GET_DEVICES Message
 * to a BaseHandler that has this presenter as its callback. callBack posts to mPausedHandler,
 * which calls showDeviceData and then onRefreshUI. When the lookup returns null, no message is
 * sent and the view is not updated.
 */
package cn.briroza.robot.wlxq.presenter.chat;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;

import com.orhanobut.logger.Logger;
import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.bean.GroupDeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter extends
        ChatListContract.IChatListPresenter implements BaseHandler.BaseHandlerCallBack {

    private KarChatManager mKarChatManager;
    private Handler mHandler;
    /**
     * Message code shared by sendDeviceMessage and callBack; callBack ignores any other code.
     */
    private static final int ACTION_GET_DEVICES = 0x009c;

    public ChatListPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarChatManager = new KarChatManager(KarApplication.getInstance()
                .getBaseContext());
        mHandler = new BaseHandler(this);
    }

    @Override
    public void queryDevice(final String groupId) {
        Logger.d("queryDevice:" + groupId);
        // The manager takes a list of group ids, so the single id is wrapped. The response is also
        // a list, so getGroup still has to pick out the entry for this id.
        final List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<GroupDeviceInfo> list = mKarChatManager.queryDevice(groupIdList);
                Logger.d("queryDevice list:" + JsonParseUtil.object2Json(list));
                if (list != null) {
                    GroupDeviceInfo group = getGroup(list, groupId);
                    Logger.d("queryDevice group:" + JsonParseUtil.object2Json(group));
                    sendDeviceMessage(group);
                }
            }
        });

    }

    /**
     * A missing group still sends ACTION_GET_DEVICES as an empty message whose obj is null, so the
     * view receives null and is refreshed anyway.
     */
    private void sendDeviceMessage(GroupDeviceInfo group) {
        if (group != null) {
            List<DeviceInfo> deviceInfoList = createDeviceList(group.getDevices());
            Logger.d("sendDeviceMessage list:" + JsonParseUtil.object2Json(deviceInfoList));
            Message msg = Message.obtain();
            msg.what = ACTION_GET_DEVICES;
            msg.obj = deviceInfoList;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(ACTION_GET_DEVICES);
        }
    }

    /**
     * Returns the first entry whose group id equals groupId, or null when none matches or the list
     * is empty.
     */
    @Nullable
    private GroupDeviceInfo getGroup(List<GroupDeviceInfo> list, String groupId) {
        GroupDeviceInfo group = null;
        for (GroupDeviceInfo groupItem : list) {
            if (groupItem.getGroupId().equals(groupId)) {
                group = groupItem;
                break;
            }
        }
        return group;
    }

    /**
     * Copies only the icon, the udid and a display name that DeviceMgrUtils builds from the
     * nickname and udid; no other fields are set on the copies. A null input yields null, and an
     * empty list yields an empty list.
     */
    @NonNull
    private List<DeviceInfo> createDeviceList(List<DeviceInfo> list) {
        List<DeviceInfo> deviceInfoList = null;
        if (list != null) {
            deviceInfoList = new ArrayList<>();
            for (DeviceInfo info:list) {
                DeviceInfo locdeviceInfo = new DeviceInfo();
                locdeviceInfo.setIcon(info.getIcon());
                String device_nick_name = DeviceMgrUtils.createDeviceName(info.getNickname(),
                        info.getUdid(), KarApplication.getInstance().getBaseContext());
                locdeviceInfo.setNickname(device_nick_name);
                locdeviceInfo.setUdid(info.getUdid());
                deviceInfoList.add(locdeviceInfo);
            }
        }
        return deviceInfoList;
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_DEVICES:
                // obj is null for the empty message and for a group with no device list, so
                // showDeviceData may receive null.
                final List<DeviceInfo> deviceInfoList = (List<DeviceInfo>) msg.obj;
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showDeviceData(deviceInfoList);
                        mView.onRefreshUI();
                    }
                });
                break;
            default:
                break;
        }
    }
}
