/*
 * Declares the interaction screen's view and its abstract presenter. The view has four callbacks:
 * history entries, an audio URL, combined device info and an unread-message count. The presenter
 * has one request method for each callback and is built with a PausedHandler, which it hands to
 * AppBasePresenter.
 */
package cn.briroza.robot.wlxq.presenter.interact;

import cn.briroza.robot.wlxq.model.InteractMultipleModel;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class InteractContract {
    public interface InteractView extends AppBaseView<IInteractPresenter> {


        /**
         * Receives the built model list together with the raw InteractHistory it came from.
         */
        void showInteractHistoryList(List<InteractMultipleModel> data, InteractHistory interactHistory);

        void showAudioUrl(String audioUrl);

        void showDeviceAllInfo(DeviceAllInfo deviceAllInfo);

        void showUnreadMessage(MessageCountInfo messageCountInfo);
    }

    public abstract static class IInteractPresenter extends AppBasePresenter<InteractView> {
        public IInteractPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 获取设备互动记录
         */
        public abstract void getDeviceInteractHistory(DeviceUniqueInfo deviceUniqueInfo, int limit_page_size, String timeIndex);

        /**
         * 获取用户语音地址
         */
        public abstract void queryUserAudioBySessionId(String sid);

        /**
         * 获取所有设备信息
         */
        public abstract void getDeviceAllInfo();

        /**
         * Takes the device udid and appkey pair, the same key the report managers use in the other
         * presenters.
         */
        public abstract void queryUnreadMessageCount(String deviceUdid, String deviceAppkey);
    }
}
