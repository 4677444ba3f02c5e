/*
 * Loads ring tones from KarAlarmManager on a background thread through ThreadUtils and sends the
 * list back through BaseHandler tagged ACTION_GET_RING_LIST. callBack logs the message and hands
 * it to afterGetRingList, which posts the view update through mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.alarm;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.orhanobut.logger.Logger;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

public class AlarmRingPresenter extends AlarmRingContract.IAlarmRingPresenter implements BaseHandler.BaseHandlerCallBack {
    private KarAlarmManager mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
    /**
     * callBack only handles this code and ignores any other msg.what.
     */
    private static final int ACTION_GET_RING_LIST = 0x00C8;
    private BaseHandler mBaseHandler = new BaseHandler(this);

    public AlarmRingPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getRingInfoList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<RingInfo> ringInfoList = mKarAlarmManager.getRingInfoList();
                mBaseHandler.sendMessage(ringInfoList, ACTION_GET_RING_LIST);
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_RING_LIST:
                // The whole Message is logged before it is processed.
                Logger.d(msg);
                afterGetRingList(msg);
                break;

        }
    }

    private void afterGetRingList(Message msg) {
        // A null list is reported through showRingListFailed, as in AlarmMgrPresenter.
        final List<RingInfo> ringInfoList = (List<RingInfo>) msg.obj;
        // The null check runs inside the posted Runnable, so both outcomes reach the view through
        // the paused handler.
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ringInfoList == null) {
                    mView.showRingListFailed();
                    return;
                }
                mView.showRingList(ringInfoList);
            }
        });
    }
}
