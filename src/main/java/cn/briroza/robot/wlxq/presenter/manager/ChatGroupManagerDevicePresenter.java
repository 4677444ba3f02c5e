/*
 * Loads, adds and removes devices for a chat group. Each public method runs its blocking manager
 * call through ThreadUtils.execute, then sends the result with an action code through
 * mBaseHandler. That handler was built with this presenter as its callback, so every result comes
 * back in callBack. callBack reads msg.obj according to the code: the device list is posted on
 * through mPausedHandler to showDeviceList, while add and remove results are integer codes mapped
 * to onSucceed or onFailed.
 */
package cn.briroza.robot.wlxq.presenter.manager;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupManagerDevicePresenter extends ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter implements BaseHandler.BaseHandlerCallBack {

    private BaseHandler mBaseHandler;
    /**
     * These distinct codes tell callBack what msg.obj holds: a List<DeviceDetailInfo> for
     * ACTION_GET_DEVICE_INFO and an integer for the other two.
     */
    private static final int ACTION_GET_DEVICE_INFO = 179;
    private static final int ACTION_ADD_DEVICE = 180;
    private static final int ACTION_DELETE_DEVICE = 181;

    private KarChatManager mKarChatManager;
    private UniKarDeviceManager mUniKarDeviceManager;

    public ChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mBaseHandler=new BaseHandler<>(this);
        mKarChatManager=new KarChatManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager=new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    }

    /**
     * With managerType 0, builds the list from bound devices whose udid is not in deviceInfoList;
     * with any other type, from those whose udid is in it. For example, bound devices A, B and C
     * with a group holding B give A and C for type 0, and B otherwise. A null or empty
     * deviceInfoList skips filtering and uses every bound device for either type.
     */
    @Override
    public void queryDevice(final String groupId, final List<DeviceInfo> deviceInfoList, final int managerType) {
        //查询绑定设备信息列表
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<DeviceUniqueInfo> uniqueInfoList=mUniKarDeviceManager.getBindDeviceInfoList();
                List<DeviceUniqueInfo> newUniqueInfoList=new ArrayList<>();
                // Holds the udids of the group's current devices, used for the contains checks
                // below.
                List<String> udidList=new ArrayList<>();
                if(deviceInfoList!=null&&deviceInfoList.size()>0) {
                    for (int index = 0; index < deviceInfoList.size(); index++) {
                        udidList.add(deviceInfoList.get(index).getUdid());
                    }
                    if (managerType == 0) {      //添加群聊设备
                        for (DeviceUniqueInfo uniqueInfo : uniqueInfoList) {
                            if (!udidList.contains(uniqueInfo.getUdid())) {
                                // Only the appkey and udid are copied into a fresh object; the
                                // setters overwrite what the constructor arguments set for those
                                // fields.
                                DeviceUniqueInfo ldeviceUniqueInfo = new DeviceUniqueInfo(",", "");
                                ldeviceUniqueInfo.setdAppkey(uniqueInfo.getdAppkey());
                                ldeviceUniqueInfo.setUdid(uniqueInfo.getUdid());
                                newUniqueInfoList.add(ldeviceUniqueInfo);
                            }
                        }
                    } else {
                        for (DeviceUniqueInfo uniqueInfo : uniqueInfoList) {
                            if (udidList.contains(uniqueInfo.getUdid())) {
                                DeviceUniqueInfo ldeviceUniqueInfo = new DeviceUniqueInfo(",", "");
                                ldeviceUniqueInfo.setdAppkey(uniqueInfo.getdAppkey());
                                ldeviceUniqueInfo.setUdid(uniqueInfo.getUdid());
                                newUniqueInfoList.add(ldeviceUniqueInfo);
                            }
                        }
                    }
                }else{
                    newUniqueInfoList=uniqueInfoList;
                }
                // The detail lookup uses the filtered list, so the view sees only the devices
                // chosen above.
                List<DeviceDetailInfo> detailInfoList=mUniKarDeviceManager.getDeviceDetailInfoList(newUniqueInfoList);
                mBaseHandler.sendMessage(detailInfoList,ACTION_GET_DEVICE_INFO);
            }
        });
    }

    @Override
    public void addDevice(final String groupId, final List<String> udidList) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The chat manager's integer result is passed on unchanged; callBack treats 0 as
                // success and any other value as failure.
                int result=mKarChatManager.addDevice(groupId,udidList);
                mBaseHandler.sendMessage(result,ACTION_ADD_DEVICE);
            }
        });
    }

    @Override
    public void removeDevice(final String groupId, final List<String> udidList) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result=mKarChatManager.deleteDevice(groupId,udidList);
                mBaseHandler.sendMessage(result,ACTION_DELETE_DEVICE);
            }
        });

    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what){
            case ACTION_GET_DEVICE_INFO:
                final List<DeviceDetailInfo> deviceDetailInfoList= (List<DeviceDetailInfo>) msg.obj;
                // Only the device list goes through mPausedHandler; add and remove results call
                // mView directly from callBack.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showDeviceList(deviceDetailInfoList);
                    }
                });
                break;
            case ACTION_ADD_DEVICE:
                // The cast unboxes an Integer; any other type in msg.obj would throw
                // ClassCastException.
                int result= (int) msg.obj;
                if(result==0){
                    mView.onSucceed();
                }else{
                    mView.onFailed();
                }
                break;
            case ACTION_DELETE_DEVICE:
                int delResult=(int)msg.obj;
                if(delResult==0){
                    mView.onSucceed();
                }else{
                    mView.onFailed();
                }
                break;

        }
    }
}
