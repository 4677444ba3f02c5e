/*
 * Declares the presenter and view pair for a group's device list: the presenter loads devices for
 * a group id and maps item clicks, and the view shows the list and count and opens the add or
 * remove screens.
 */
package cn.briroza.robot.wlxq.presenter.device;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * KAR 设备列表管理
 */
public class AllDeviceContract {
    /**
     * Takes the PausedHandler that is passed on to AppBasePresenter.
     */
    public static abstract class IAllDevicePresenter extends AppBasePresenter<AllDeviceView> {

        public IAllDevicePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        //获取设备
        public abstract void getAllDevice(String groupId);
        //设备条目点击事件
        public abstract void onDeviceItemClick(int position, List<DeviceInfo> list);

    }

    public interface AllDeviceView extends AppBaseView<IAllDevicePresenter> {
        //显示设备列表
        void showAllDevice(List<DeviceInfo> deviceInfoList);
        //显示设备数量
        void showDeviceCount(String deviceCount);
        //跳转添加设备
        void jumpDeviceAdd();
        //跳转移除设备
        void jumpDeviceRemove();
    }
}
