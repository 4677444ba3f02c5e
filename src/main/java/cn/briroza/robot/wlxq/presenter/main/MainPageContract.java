/*
 * Declares the main page's view and presenter pair. The presenter holds a PausedHandler passed to
 * the base class and must supply five data queries. The view receives the results: device info, a
 * recommended keyword, user info, a status-complete signal and a set of playback and connection
 * state callbacks.
 */
package cn.briroza.robot.wlxq.presenter.main;

import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class MainPageContract {

    public interface MainPageView extends AppBaseView<MainPageContract.IMainPagePresenter> {

        void showDeviceInfo(DeviceAllInfo info);

        void showRecommendKeyword(String keyword);

        void onGetStatusComplete();

        /**
         * Despite its name, this is a callback that receives the fetched user, not a getter.
         */
        void getUserInfo(UserInfo userInfo);

        void pause();
        void playing();
        void stop();
        void online();
        void offline();
    }

    /**
     * Concrete presenters take a PausedHandler, which is handed straight to AppBasePresenter.
     */
    public static abstract class IMainPagePresenter extends AppBasePresenter<MainPageContract.MainPageView> {

        public IMainPagePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getDeviceInfo();
        public abstract void getDeviceStatus();
        public abstract void queryRecommendKeyword();
        public abstract void queryUnreadMessageCount(String udid,String appKey);
        public abstract void getUserInfo();

    }

}
