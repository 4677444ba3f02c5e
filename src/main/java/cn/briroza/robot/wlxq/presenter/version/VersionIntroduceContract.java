/*
 * Contract for the version introduction page: the presenter loads version records and hands them
 * to the view as a list of VersionRenderBean.
 */
package cn.briroza.robot.wlxq.presenter.version;

import cn.briroza.robot.wlxq.model.VersionRenderBean;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class VersionIntroduceContract {
    public interface VersionIntroduceView extends AppBaseView<IVersionIntroducePresenter> {

        void showVerionList(List<VersionRenderBean> versionInfoList);

        /**
         * The detail arrives as one ready-made string, unlike the list, which arrives as beans.
         */
        void showVersionDetail(String detailContent);
    }

    public abstract static class IVersionIntroducePresenter extends AppBasePresenter<VersionIntroduceView> {
        public IVersionIntroducePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 查询全部版本, 结果交给 showVerionList; 查询失败时为空列表.
         */
        public abstract void queryVersionList();
    }
}
