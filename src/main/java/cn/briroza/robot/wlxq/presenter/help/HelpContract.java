/*
 * Pairs the help screen's view with its abstract presenter, which is built with a PausedHandler
 * for AppBasePresenter; each query method answers through one of the two view callbacks.
 */
package cn.briroza.robot.wlxq.presenter.help;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class HelpContract {
    public interface HelpView extends AppBaseView<IHelpPresenter> {

        void showHelpFunction(List<UserFunctionInfo> functionInfos);

        /**
         * The id given back is the featureId that was queried, so the view can tell which entry
         * the detail belongs to.
         */
        void showUserFunctionDetail(UserFunctionDetail userFunctionDetail, int id);
    }

    public abstract static class IHelpPresenter extends AppBasePresenter<HelpView> {
        public IHelpPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryFunctionList(byte imageSize, int pageSize, int pageIndex);

        public abstract void queryFunctionDetail(int featureId);
    }
}
