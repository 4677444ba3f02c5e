/*
 * Declares the view and abstract presenter for editing the signed-in user's profile: loading it,
 * saving changes, logging out and uploading an avatar, each with its own success and failure
 * callbacks on the view.
 */
package cn.briroza.robot.wlxq.presenter.me;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class MeEditContract {
    public static abstract class IMeEditPresenter extends AppBasePresenter<MeEditView> {
        public IMeEditPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * In the shown implementation, sourceTag takes MeEditPresenter's GET_USER_INFO_FROM_LOCAL
         * or GET_USER_INFO_FROM_SERVER.
         */
        public abstract void getUserInfo(int sourceTag);

        public abstract void saveUserInfo(UserInfo userInfo);

        public abstract void logout();

        public abstract void upLoadAvatar(String path);
    }

    public interface MeEditView extends AppBaseView<IMeEditPresenter> {

        void showUserInfo(UserInfo userInfo);

        void showUserInfoFailed();

        void saveOk();

        void saveFailed(String msg);

        void logoutOk();

        void logoutFailed(String msg);

        void upLoadAvatarOk();

        void upLoadAvatarFailed(String errMsg);
    }
}
