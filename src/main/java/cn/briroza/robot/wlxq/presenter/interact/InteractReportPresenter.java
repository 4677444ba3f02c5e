/*
 * Fetches an interaction report string for a device and date and passes it to a
 * UseAnalysisFragment. The manager call runs on a ThreadUtils worker, and the result reaches
 * setData through a Runnable posted to mPausedHandler. As a result, the method itself returns
 * before the report has been fetched.
 */
package cn.briroza.robot.wlxq.presenter.interact;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.interact.UseAnalysisFragment;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class InteractReportPresenter extends AppBasePresenter {

private final KarReportManager mKarReportManager;
private UseAnalysisFragment mUseAnalysisFragment;

    public InteractReportPresenter(PausedHandler handler, UseAnalysisFragment useAnalysisFragment) {
        super(handler);
        mUseAnalysisFragment = useAnalysisFragment;
        // As in the message presenter, the manager is built from the fragment's activity, so the
        // fragment must be attached when this presenter is constructed.
        mKarReportManager = new KarReportManager(mUseAnalysisFragment.getActivity());
    }

    public String getInteractReport(final String deviceUdid,final String deviceAppkey,final String indicatorDate){

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                final String report = mKarReportManager.getInteractReport(deviceUdid,deviceAppkey,indicatorDate);
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mUseAnalysisFragment.setData(report);
                    }
                });
            }
        });

        return null;
    }
}
