/*
 * Pairs the chat list screen, which shows the devices of a group and refreshes its UI, with a
 * presenter that looks up those devices by group id.
 */
package cn.briroza.robot.wlxq.presenter.chat;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class ChatListContract {

    public interface ChatListView extends AppBaseView<IChatListPresenter> {
        void showDeviceData(List<DeviceInfo> devices);
        void onRefreshUI();
    }

    public static abstract class IChatListPresenter extends
            AppBasePresenter<ChatListView> {
        public IChatListPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * ChatListPresenter answers through showDeviceData followed by onRefreshUI.
         */
        public abstract void queryDevice(String groupId);
    }

}
