/*
 * Drives the device-management screen: each request reads or writes one device setting through the
 * skill manager or the device manager and reports back to mView. Two reply paths coexist.
 * getDeviceInfo, the shutdown-time calls, getChildLockStatus and queryDeviceFeature run on
 * ThreadUtils.execute and send a result tagged with an ACTION_ code through mBaseHandler, and
 * callBack dispatches that result to the matching after method. setChildLockStatus and
 * setSleepTime instead use an Observable composed with io_main and handle the result in an
 * RxSubscriber. For every set call, a result of 0 counts as success and 4001 as the device being
 * offline.
 */
package cn.briroza.robot.wlxq.presenter.device;

import android.os.Message;
import android.util.Log;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.Toaster;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.skill.device.UniKarDeviceSkillManagerImpl;
import com.altemex.kar.util.JsonTool;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class DeviceMgrPresenter extends DeviceMgrContract.IDeviceMgrPresenter implements BaseHandler.BaseHandlerCallBack {

    private static final String TAG = "DeviceMgrPresenter";
    private UniKarDeviceSkillManagerImpl mUniKarDeviceSkillManager;
    private UniKarDeviceManager mUniKarDeviceManager;
    /**
     * Created with this presenter as its callback; sendMessage(Object, int) here is BaseHandler's
     * own overload, which takes the payload and the action code.
     */
    private BaseHandler mBaseHandler;

    /**
     * Action codes tag each reply so callBack can tell them apart. ACTION_SET_CHILD_LOCK_STATUS
     * has no case in callBack because setChildLockStatus reports through Rx instead.
     */
    private static final int ACTION_GET_DEVICE_INFO = 0x81;
    private static final int ACTION_SET_SHUTDOWN_TIME = 0x82;
    private static final int ACTION_GET_SHUTDOWN_TIME = 0x83;
    private static final int ACTION_GET_CHILD_LOCK_STATUS = 0x84;
    private static final int ACTION_SET_CHILD_LOCK_STATUS = 0x85;
    private static final int ACTION_GET_DEVICE_FEATURE = 0x86;

    /**
     * Holds the minutes passed to the last setShutDownTime, because the set reply carries only a
     * status code; afterSetShutDownTime shows this value on success.
     */
    private int shutDownTime = 0;

    public DeviceMgrPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // Both managers are built on the application's base context rather than on an activity.
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManagerImpl(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        mBaseHandler = new BaseHandler(this);
    }

    @Override
    public void queryDeviceFeature() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The result maps capability keys to lists of supported command strings, which is
                // how afterGetDeviceFeature reads it.
                Map<String, List<String>> stringListMap = mUniKarDeviceSkillManager.queryDeviceCapability();
                mBaseHandler.sendMessage(stringListMap, ACTION_GET_DEVICE_FEATURE);
                Log.d(TAG, JsonTool.toJson(stringListMap));
            }
        });
    }

    @Override
    public void getDeviceInfo() {
        // The field is reassigned on every call, and the worker reads the field when it runs
        // rather than a captured copy.
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> baseInfoList = null;
                List<DeviceDetailInfo> detailInfoList = null;
                // Base and detail lists are fetched only when the bound list exists. With a null
                // unique list both stay null, yet the bundle is still sent, so the no-device view
                // can be shown.
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                    detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                }
                deviceAllInfo.setBaseInfos(baseInfoList);
                deviceAllInfo.setDetailInfos(detailInfoList);

                mBaseHandler.sendMessage(deviceAllInfo, ACTION_GET_DEVICE_INFO);

            }
        });
    }

    @Override
    public void setShutDownTime(final int minuts) {
        // Stored before the worker starts, so afterSetShutDownTime has it when the device accepts
        // the new time.
        this.shutDownTime = minuts;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.setDeviceShutDownTime(minuts);
                mBaseHandler.sendMessage(result, ACTION_SET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getShutDownTime() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.getDeviceShutDownTime();
                mBaseHandler.sendMessage(result, ACTION_GET_SHUTDOWN_TIME);
            }
        });
    }

    @Override
    public void getChildLockStatus() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mUniKarDeviceSkillManager.getDeviceLockStatus();
                mBaseHandler.sendMessage(result, ACTION_GET_CHILD_LOCK_STATUS);
            }
        });
    }

    @Override
    public void setChildLockStatus(final int status) {
        // The Observable emits the single status code from setDeviceLockStatus and then completes.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mUniKarDeviceSkillManager.setDeviceLockStatus(status);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<Integer>io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // A result of 0 echoes the requested status back to the view. A result of
                        // 4001 reports the device as offline. Any other code, or an Rx error,
                        // reports a generic failure.
                        if (integer == 0) {
                            mView.onChildLockStatusSucceed(status);
                        } else if (integer == 4001) {
                            mView.onChildLockStatusFailed("设备不在线");
                        } else
                            mView.onChildLockStatusFailed("设置失败");
                    }

                    @Override
                    public void onRxError(String errMsg) {
                        mView.onChildLockStatusFailed("设置失败");

                    }
                });
    }

    @Override
    public void getSleepTime() {
        // The sleep time comes from the controlled device cached in KarApplication, with no device
        // call; setSleepTime keeps that copy in step.
        DeviceInfo controlledDevice = KarApplication.getInstance().getControlledDevice();
        int time = controlledDevice.getSleepIdleTime();
        mView.showSleepTimeView(time);
    }

    @Override
    public void setSleepTime(int time) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // time is captured by both inner classes, so it must stay effectively final.
                int result = mUniKarDeviceSkillManager.setDeviceSleepTime(time);
                Log.d(TAG, "setSleepTime:result:" + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<Integer>io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // On success the cached controlled device is updated and stored back
                        // before the view is told, so a later getSleepTime returns the new value.
                        // For 4001 only a toast appears and mView is not called.
                        if (integer == 0) {
                            DeviceInfo controlledDevice = KarApplication.getInstance().getControlledDevice();
                            controlledDevice.setSleepIdleTime(time);
                            KarApplication.getInstance().setControlledDevice(controlledDevice);
                            mView.onSetSleepTimeSucceed(time);
                        } else if (integer == 4001) {
                            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
                        } else {
                            mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
                        }
                    }

                    @Override
                    public void onRxError(String s) {
                        mView.onSetSleepTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));

                    }
                });
    }

    @Override
    public void callBack(Message msg) {
        // A reply that arrives while mView is null is dropped and not retried.
        if (mView != null) {
            switch (msg.what) {
                case ACTION_GET_DEVICE_INFO:
                    afterGetDeviceInfo(msg);
                    break;
                case ACTION_SET_SHUTDOWN_TIME:
                    afterSetShutDownTime(msg);
                    break;
                case ACTION_GET_SHUTDOWN_TIME:
                    afterGetShutDownTime(msg);
                    break;
                case ACTION_GET_CHILD_LOCK_STATUS:
                    afterGetChildLockStatus(msg);
                    break;
                case ACTION_GET_DEVICE_FEATURE:
                    afterGetDeviceFeature(msg);
                    break;
            }
        }
    }

    private void afterGetDeviceInfo(Message msg) {
        DeviceAllInfo deviceAllInfo = (DeviceAllInfo) msg.obj;
        if (deviceAllInfo != null) {
            // A null or empty bound list shows the no-device view; a null bundle shows nothing at
            // all.
            if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {
                mView.showDeviceInfo(deviceAllInfo);
            } else {
                mView.showNoneDeviceView();
            }
        }
    }

    private void afterGetShutDownTime(Message msg) {
        // The cast unboxes the Integer that was boxed when the int result was sent.
        int result = (int) msg.obj;
        // The value read back is shown as is, with no status check.
        mView.showShutdownTime(result);
    }

    private void afterSetShutDownTime(Message msg) {
        int result = (int) msg.obj;
        if (result == 0) {
            // The stored int shutDownTime is widened to long for showShutdownRemainTime; for
            // example, a call with 30 shows 30 once the device returns 0.
            mView.showShutdownRemainTime(shutDownTime);
        } else if (result == 4001) {
            // A result of 4001 gives only a toast; any other non-zero code goes to
            // onSetShutDownTimeFailed with the localized failure text.
            Toaster.showShortToast(KarApplication.getInstance().getBaseContext(), R.string.device_offline);
        } else {
            mView.onSetShutDownTimeFailed(KarApplication.getInstance().getBaseContext().getString(R.string.set_failded));
        }
    }

    private void afterGetChildLockStatus(Message msg) {
        int result = (int) msg.obj;
        mView.showChildLockStatus(result);
    }

    private void afterGetDeviceFeature(Message msg) {
        Map<String, List<String>> stringListMap = (Map<String, List<String>>) msg.obj;
        if (stringListMap != null && stringListMap.get("iot.capability.app.skill.reminder") != null) {
            // The first entry of the reminder capability list is cached under the key
            // cache_reminder.
            UnisCacheUtils.put("cache_reminder", stringListMap.get("iot.capability.app.skill.reminder").get(0));
        }
        // The power-off and child-lock features are decided only when the devicemgr key is
        // present; without it, neither the show nor the hide method is called.
        if (stringListMap != null && stringListMap.get("iot.capability.devicemgr") != null) {
            handleShutdownTimeFeature(stringListMap);
            handleChildLockFeature(stringListMap);
        }
    }

    private void handleChildLockFeature(Map<String, List<String>> stringListMap) {
        List<String> strings = stringListMap.get("iot.capability.devicemgr");
        // Whether the devicemgr list contains this command string decides between showing and
        // hiding the child-lock option. The update is posted through mPausedHandler rather than
        // called directly, so it follows that handler's queue.
        if (strings.contains("iot.command.devicemgr.app.setting.childlock"))
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showChildLockFeature();
                }
            });
        else
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoChildLockFeature();
                }
            });
    }

    private void handleShutdownTimeFeature(Map<String, List<String>> stringListMap) {
        List<String> strings = stringListMap.get("iot.capability.devicemgr");
        // Follows the same rule as the child-lock check, keyed on the power-off command string.
        if (strings.contains("iot.command.devicemgr.app.setting.poweroff"))
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showShutDownFeature();
                }
            });
        else
            mPausedHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.showNoShutDownFeature();
                }
            });
    }
}
