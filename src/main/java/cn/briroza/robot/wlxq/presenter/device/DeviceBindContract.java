/*
 * Declares the presenter and view pair for binding a device by code and creating a chat group for
 * it, with separate success and failure callbacks on the view for each of the two steps.
 */
package cn.briroza.robot.wlxq.presenter.device;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.device.bean.DeviceBindInfoBean;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * KAR 设备管理
 */
public class DeviceBindContract {
    public static abstract class IDeviceBindPresenter extends AppBasePresenter<DeviceBindView> {

        public IDeviceBindPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        //绑定设备
        public abstract void bindDevice(String code);

        //创建群组
        public abstract void createGroup(String groupName, String udid);

        //添加设备
        public abstract void addDevice(String groupId, List<String> listUdids);
    }

    /**
     * showBindDeviceFailed carries a message to show; the group callbacks carry nothing.
     */
    public interface DeviceBindView extends AppBaseView<IDeviceBindPresenter> {
        //显示设备绑定成功
        void showBindDeviceOk(DeviceBindInfoBean info);

        //显示设备绑定失败
        void showBindDeviceFailed(String msg);

        //显示创建群成功
        void showCreateGroupOk();

        //显示创建群失败
        void showCreateGroupFailed();
    }
}
