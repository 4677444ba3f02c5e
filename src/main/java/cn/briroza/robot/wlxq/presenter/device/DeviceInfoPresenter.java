/*
 * Gathers the unique, base and detail records of the bound devices in one pass and hands them to a
 * single NetDataCallback. getDeviceInfo runs the device-manager queries through
 * ThreadUtils.execute and bundles the three lists into a DeviceAllInfo. It posts the bundle as a
 * Message tagged ACTION_GET_DEVICE_INFO through mHandler. callBack unpacks that Message and
 * forwards the bundle to the callback given to the constructor.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.os.Handler;
import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.presenter.NetDataCallback;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

/**
 * 获取绑定设备的所有信息，包括UniqueInfo，BaseInfo，DetailInfo
 */
public class DeviceInfoPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final int ACTION_GET_DEVICE_INFO = 0x81;
    /**
     * Built with this presenter as its callback, so messages sent through it come back to callBack
     * below, matched by their what code.
     */
    private Handler mHandler = new BaseHandler(this);
    private NetDataCallback<DeviceAllInfo> mListNetDataCallback;

    public DeviceInfoPresenter(NetDataCallback<DeviceAllInfo> listNetDataCallback) {
        mListNetDataCallback = listNetDataCallback;
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_DEVICE_INFO:
                DeviceAllInfo deviceAllInfo = (DeviceAllInfo) msg.obj;
                // With a null callback the result is dropped; otherwise the bundle is passed on as
                // is, including any null lists inside it.
                if (mListNetDataCallback != null) {
                    mListNetDataCallback.onCallBack(deviceAllInfo);
                }
                break;
        }
    }

    public void getDeviceInfo() {
        // A fresh manager, built on the application's base context, is created for every call and
        // captured by the worker.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);

                // Both the base and detail lookups take the unique list fetched just above, so
                // they must run after it.
                List<DeviceBaseInfo> baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                deviceAllInfo.setBaseInfos(baseInfoList);
                deviceAllInfo.setDetailInfos(detailInfoList);

                sendMessage(deviceAllInfo, ACTION_GET_DEVICE_INFO);

            }
        });
    }

    private void sendMessage(Object result, int what) {
        // Message.obtain takes a Message from the platform pool instead of allocating a new one
        // each time.
        Message message = Message.obtain();
        message.what = what;
        message.obj = result;
        mHandler.sendMessage(message);
    }

}
