/*
 * Declares the view and presenter pair for managing a chat group's devices. The presenter lists
 * candidate devices and adds or removes devices by udid. The view receives the detail list, or a
 * success or failure signal after a change.
 */
package cn.briroza.robot.wlxq.presenter.manager;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatGroupManagerDeviceContract {

    public interface ChatGroupManagerDeviceView extends AppBaseView<ChatGroupManagerDeviceContract.IChatGroupManagerDevicePresenter>{

        void showDeviceList(List<DeviceDetailInfo> deviceDetailInfoList);

        void onSucceed();

        void onFailed();
    }

    public static abstract class IChatGroupManagerDevicePresenter extends AppBasePresenter<ChatGroupManagerDeviceView> {

        public IChatGroupManagerDevicePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        /**
         * deviceInfoList holds the group's current devices. managerType chooses whether the list
         * offered is devices outside the group (0) or inside it (any other value).
         */
        public abstract void queryDevice(String groupId,List<DeviceInfo> deviceInfoList,int managerType);

        public abstract void addDevice(String groupId,List<String> udidList);

        public abstract void removeDevice(String groupId,List<String > udidList);
    }

}
