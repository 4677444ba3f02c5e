/*
 * Fetches the default device's status once per getDeviceStatus call and turns it into listener
 * events. A worker on ThreadUtils.execute reads a DeviceStatusInfo and posts it through mHandler
 * tagged ACTION_GET_DEVICE_STATUS. callBack caches the online and playing flags through
 * UnisCacheUtils, then calls playing or stop, online or offline, and finally onGetStatusComplete.
 * setDeviceStatusListener must be called first, since it is what creates mHandler.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.os.Handler;
import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.presenter.IDeviceStatusListener;

import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

public class DeviceStatusPresenter implements BaseHandler.BaseHandlerCallBack {
    private static final int ACTION_GET_DEVICE_STATUS = 0xD2;
    private Handler mHandler;
    private IDeviceStatusListener mIDeviceStatusListener;

    public void setDeviceStatusListener(IDeviceStatusListener iDeviceStatusListener) {
        this.mIDeviceStatusListener = iDeviceStatusListener;
        // Each call replaces both the listener and the handler.
        mHandler = new BaseHandler(this);
    }

    public void getDeviceStatus() {
        // The variable's declared type is the imported com.altemex.kar.device class, while the
        // instance comes from the client package, so the client class must be assignable to it.
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceStatusInfo deviceStatus = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                sendMessage(deviceStatus, ACTION_GET_DEVICE_STATUS);
            }
        });
    }

    private void sendMessage(Object result, int what) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = result;
        mHandler.sendMessage(message);
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_DEVICE_STATUS:
                DeviceStatusInfo deviceStatusInfo = (DeviceStatusInfo) msg.obj;
                // A null status ends handling without any listener call, including
                // onGetStatusComplete.
                if (deviceStatusInfo != null) {
                    // Online state is cached per device under online_status plus its udid, whereas
                    // playing state uses one shared playing_status key that each reply overwrites.
                    UnisCacheUtils.put("online_status" + deviceStatusInfo.getUdid(), deviceStatusInfo.getOnline());
                    UnisCacheUtils.put("playing_status", deviceStatusInfo.getPlaying());
                    // A playing value of 1 triggers playing(); any other value triggers stop().
                    if (deviceStatusInfo.getPlaying() == 1) {
                        if (mIDeviceStatusListener != null) {
                            mIDeviceStatusListener.playing();
                        }
                    } else {
                        if (mIDeviceStatusListener != null) {
                            mIDeviceStatusListener.stop();
                        }
                    }
                    // Online values 1 and 2 map to online() and offline(); any other value fires
                    // neither, but onGetStatusComplete still runs.
                    if (deviceStatusInfo.getOnline() == 1) {
                        //在线
                        if (mIDeviceStatusListener != null) {
                            mIDeviceStatusListener.online();
                        }
                    } else if (deviceStatusInfo.getOnline() == 2) {
                        //不在线
                        if (mIDeviceStatusListener != null) {
                            mIDeviceStatusListener.offline();
                        }
                    }
                    if (mIDeviceStatusListener != null) {
                        mIDeviceStatusListener.onGetStatusComplete();
                    }

                }

                break;

            default:
                break;
        }
    }
}
