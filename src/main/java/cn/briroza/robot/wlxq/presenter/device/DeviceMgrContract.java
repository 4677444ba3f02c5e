/*
 * Declares the pairing between the device-management screen and its presenter. The view interface
 * lists what the presenter may show, and the abstract presenter lists the requests the view may
 * make. Each presenter request is answered later by one or more of the view's show or on methods,
 * including both success and failure callbacks for the settings that can be changed.
 */
package cn.briroza.robot.wlxq.presenter.device;

import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class DeviceMgrContract {

    public interface DeviceMgrView extends AppBaseView<IDeviceMgrPresenter> {
        public void showDeviceInfo(DeviceAllInfo deviceAllInfo);
        public void showDeviceInfoFailed();
        public void showNoneDeviceView();
        /**
         * showShutdownTime takes the minutes read back from the device, while
         * showShutdownRemainTime is given the value that was just set.
         */
        public void showShutdownTime(int minutes);
        public void showShutdownRemainTime(long minutes);
        public void onSetShutDownTimeFailed(String error);
        public void showChildLockStatus(int status);
        public void onChildLockStatusFailed(String error);
        public void onChildLockStatusSucceed(int status);
        /**
         * Feature methods come in show and no-show pairs, so the view can either reveal or hide
         * each optional setting.
         */
        public void showShutDownFeature();
        public void showNoShutDownFeature();
        public void showChildLockFeature();
        public void showNoChildLockFeature();
        void showSleepTimeView(int time);
        void onSetSleepTimeFailed(String error);
        void onSetSleepTimeSucceed(int time);
    }

    public static abstract class IDeviceMgrPresenter extends AppBasePresenter<DeviceMgrView> {
        /**
         * The PausedHandler goes to AppBasePresenter; DeviceMgrPresenter later posts view updates
         * through it as mPausedHandler.
         */
        public IDeviceMgrPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceInfo();

        /**
         * The value is a number of minutes, under the parameter name minuts.
         */
        public abstract void setShutDownTime(int minuts);

        public abstract void getShutDownTime();

        public abstract void getChildLockStatus();

        public abstract void queryDeviceFeature();

        public abstract void setChildLockStatus(int status);

        public abstract void getSleepTime();

        public abstract void setSleepTime(int time);
    }

}
