/*
 * Pairs a view and an abstract presenter for listing the users tied to a device identity, given as
 * udid plus dAppkey, and for unbinding chosen accounts from it.
 */
package cn.briroza.robot.wlxq.presenter.me;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class BindUserInfoContract {
    public interface BindUserInfoView extends AppBaseView<IBindUserInfoPresenter> {

        void showUserInfoList(List<UserInfo> userInfoList);

        void showDeleteUserFailed(String msg);

        void showDelteUserSuccess();
    }

    public static abstract class IBindUserInfoPresenter extends AppBasePresenter<BindUserInfoView> {
        public IBindUserInfoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryUserListByUniqueInfo(String udid, String dAppkey);

        /**
         * Takes a list so several accounts can be removed in one call; the outcome reaches the
         * view through showDelteUserSuccess or showDeleteUserFailed.
         */
        public abstract void adminUnbind(List<String> accountIdList, String udid, String dAppkey);
    }
}
