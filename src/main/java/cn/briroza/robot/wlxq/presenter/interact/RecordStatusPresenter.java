/*
 * Marks a report message as read or unread for a device, handing the KarReportManager update to a
 * ThreadUtils worker and returning at once with no callback.
 */
package cn.briroza.robot.wlxq.presenter.interact;

import android.content.Context;

import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.vui.lib.utils.ThreadUtils;

public class RecordStatusPresenter {
    private final KarReportManager mKarReportManager;

    public RecordStatusPresenter(Context context) {
        mKarReportManager = new KarReportManager(context);
    }


    public void setRecordStatus(final String deviceUdid, final String deviceAppkey, final String id,final boolean isRead) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // isRead is passed through as the status to set; nothing reports back whether the
                // update succeeded.
                mKarReportManager.setMessageStatus(deviceUdid,deviceAppkey,id,isRead);
            }
        });

    }
}
