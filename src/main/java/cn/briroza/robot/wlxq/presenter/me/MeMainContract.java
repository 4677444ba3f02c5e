/*
 * Declares the view and abstract presenter for the main profile screen: the presenter fetches the
 * current user and device information, while the view only receives a UserInfo to show.
 */
package cn.briroza.robot.wlxq.presenter.me;

import android.app.Activity;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class MeMainContract {
    public interface MeMainView extends AppBaseView<IMeMainPresenter> {

        void showUserInfo(UserInfo userInfo);
    }

    public static abstract class IMeMainPresenter extends AppBasePresenter<MeMainView> {
        public IMeMainPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getUserInfo();

        public abstract void getDeviceInfo(Activity context);
    }
}
