/*
 * Loads one page of interaction messages for a device and pushes it into an
 * InteractMessageFragment. The report query runs on a ThreadUtils worker. The result is then
 * posted through mPausedHandler, so the fragment's setData is called from the handler rather than
 * from the worker thread.
 */
package cn.briroza.robot.wlxq.presenter.interact;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.interact.InteractMessageFragment;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

public class InteractMessagePresenter extends AppBasePresenter {

private final KarReportManager mKarReportManager;
private InteractMessageFragment mInteractMessageFragment;

    public InteractMessagePresenter(PausedHandler handler, InteractMessageFragment interactMessageFragment) {
        super(handler);
        mInteractMessageFragment = interactMessageFragment;
        // The manager is created from the fragment's activity, so the fragment must already be
        // attached when this presenter is constructed.
        mKarReportManager = new KarReportManager(mInteractMessageFragment.getActivity());
    }


    public void getInteractMessage(final String deviceUdid, final String deviceAppkey,final int pageSize,final int currentPage){
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                final MessagePageInfo message = mKarReportManager.queryMessagePage(deviceUdid,deviceAppkey,pageSize,currentPage);

                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mInteractMessageFragment.setData(message);
                    }
                });
            }
        });

    }
}
