/*
 * Pairs the ring-tone picker view with a presenter whose only job is to load the available ring
 * tones and report the list or a failure.
 */
package cn.briroza.robot.wlxq.presenter.alarm;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlarmRingContract {

    public interface AlarmRingView extends AppBaseView<IAlarmRingPresenter> {

        void showRingList(List<RingInfo> ringInfoList);

        void showRingListFailed();
    }

    public static abstract class IAlarmRingPresenter extends AppBasePresenter<AlarmRingView> {
        public IAlarmRingPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getRingInfoList();
    }
}
