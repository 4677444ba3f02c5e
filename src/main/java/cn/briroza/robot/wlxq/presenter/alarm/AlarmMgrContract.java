/*
 * Pairs the alarm-management view with the presenter it drives. The presenter loads, adds, updates
 * and deletes alarms and fetches the available ring tones. The view receives each outcome through
 * a success or failure callback that carries a message.
 */
package cn.briroza.robot.wlxq.presenter.alarm;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class AlarmMgrContract {

    public interface AlarmMgrView extends AppBaseView<IAlarmMgrPresenter> {
        void showAlarmList(List<Alarm> list);

        void deleteAlarmSuccess();

        void deleteAlarmFailed(String msg);

        /**
         * AlarmMgrPresenter reports both adding and updating through updateAlarmSuccess and
         * updateAlarmFailed.
         */
        void updateAlarmSuccess();

        void updateAlarmFailed(String msg);

        void showRingList(List<RingInfo> ringInfoList);

        void showRingListFailed();
    }

    public static abstract class IAlarmMgrPresenter extends AppBasePresenter<AlarmMgrView> {
        public IAlarmMgrPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getAlarmList();

        /**
         * Ids are passed as strings; AlarmMgrPresenter parses each one as an integer before
         * deleting.
         */
        public abstract void deleteAlarmById(String[] alramId);

        public abstract void updateAlarm(Alarm alarm);

        public abstract void getRingInfoList();

        public abstract void addAlarm(Alarm alarm);
    }
}
