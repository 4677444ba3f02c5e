/*
 * Runs alarm operations from KarAlarmManager on a background thread through ThreadUtils. Each
 * result goes back through BaseHandler as a Message tagged with an ACTION_ code, and callBack
 * dispatches on msg.what to turn integer result codes into view callbacks. A result of 0 means
 * success and 4001 means the device is not online; adding also has 3026, the alarm limit. The
 * ring-tone list uses an RxJava Observable instead of the handler.
 */
package cn.briroza.robot.wlxq.presenter.alarm;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.altemex.kar.alarm.bean.Alarm;
import com.altemex.kar.alarm.bean.RingInfo;
import com.altemex.kar.alarm.manager.KarAlarmManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlarmMgrPresenter extends AlarmMgrContract.IAlarmMgrPresenter implements BaseHandler.BaseHandlerCallBack {
    private KarAlarmManager mKarAlarmManager = new KarAlarmManager(KarApplication.getInstance().getBaseContext());
    /**
     * These codes are the only thing callBack uses to tell the operations apart, so they must stay
     * distinct.
     */
    private static final int ACTION_GET_ALARM_LIST = 0x00BC;
    private static final int ACTION_UPDATE_ALARM = 0x00BD;
    private static final int ACTION_DEL_ALARM = 0x00BF;
    private static final int ACTION_ADD_ALARM = 0x00BE;
    /**
     * Messages sent through this handler come back to this presenter's callBack.
     */
    private BaseHandler mBaseHandler = new BaseHandler(this);

    public AlarmMgrPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getAlarmList() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Alarm> list = mKarAlarmManager.queryAllAlarm();
                mBaseHandler.sendMessage(list, ACTION_GET_ALARM_LIST);
            }
        });
    }

    @Override
    public void deleteAlarmById(String[] alramId) {
        // Ids are parsed on the calling thread, so {"3","7"} becomes [3, 7], and a non-numeric id
        // throws NumberFormatException before any background work starts.
        List<Integer> alarmIdList = new ArrayList<>();
        for (int i = 0; i < alramId.length; i++) {
            alarmIdList.add(Integer.valueOf(alramId[i]));
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                int result = mKarAlarmManager.deleteAlarmById(alarmIdList);
                mBaseHandler.sendMessage(result, ACTION_DEL_ALARM);
            }
        });
    }

    @Override
    public void updateAlarm(final Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarAlarmManager.updateAlarm(alarm);
                mBaseHandler.sendMessage(result, ACTION_UPDATE_ALARM);
            }
        });
    }

    @Override
    public void addAlarm(final Alarm alarm) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int result = mKarAlarmManager.addAlarm(alarm);
                mBaseHandler.sendMessage(result, ACTION_ADD_ALARM);
            }
        });
    }

    @Override
    public void getRingInfoList() {
        // The query is wrapped in an Observable composed with RxSchedulersHelper.io_main(). Both a
        // null list and an error end in showRingListFailed.
        Observable.create(new Observable.OnSubscribe<List<RingInfo>>() {
            @Override
            public void call(Subscriber<? super List<RingInfo>> subscriber) {
                List<RingInfo> ringInfoList = mKarAlarmManager.getRingInfoList();
                subscriber.onNext(ringInfoList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<RingInfo>>io_main()).
                subscribe(new RxSubscriber<List<RingInfo>>() {
                    @Override
                    public void onRxNext(final List<RingInfo> ringInfoList) {
                        if (ringInfoList != null) {
                            mView.showRingList(ringInfoList);
                        } else {
                            mView.showRingListFailed();
                        }
                    }

                    @Override
                    public void onRxError(String msg) {
                        mView.showRingListFailed();
                    }
                });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_GET_ALARM_LIST:
                afterGetAlarmList(msg);
                break;
            case ACTION_UPDATE_ALARM:
                afterUpdateAlarm(msg, "修改闹钟失败");
                break;
            case ACTION_ADD_ALARM:
                afterAddAlarm(msg, "添加闹钟失败");
                break;
            case ACTION_DEL_ALARM:
                // The result is unboxed from msg.obj. 0 reports success, 4001 reports that the
                // device is not online, and any other code reports a generic delete failure.
                int result = (int) msg.obj;
                if (result == 0) {
                    mView.deleteAlarmSuccess();
                } else if (result == 4001) {
                    mView.deleteAlarmFailed("设备未在线");
                } else {
                    mView.deleteAlarmFailed("删除闹钟失败");
                }
                break;
        }
    }

    /**
     * Adding reuses the update callbacks. 3026 gets its own message about the eight-alarm limit,
     * and s is the fallback text for any other non-zero code.
     */
    private void afterAddAlarm(Message msg, String s) {
        int result = (int) msg.obj;
        if (result == 0) {
            mView.updateAlarmSuccess();
        } else if (result == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else if (result == 3026) {
            mView.updateAlarmFailed("当前版本的设备仅可以添加8个闹钟");
        } else {
            mView.updateAlarmFailed(s);
        }
    }

    /**
     * Same mapping as adding but without the 3026 case, so a limit error here falls through to the
     * message s.
     */
    private void afterUpdateAlarm(Message msg, String s) {
        int result = (int) msg.obj;
        if (result == 0) {
            mView.updateAlarmSuccess();
        } else if (result == 4001) {
            mView.updateAlarmFailed("设备未在线");
        } else {
            mView.updateAlarmFailed(s);
        }
    }

    private void afterGetAlarmList(Message msg) {
        // Unchecked cast of whatever queryAllAlarm returned; a null list is passed to the view
        // unchanged. The view call is then posted through mPausedHandler.
        final List<Alarm> alarmList = (List<Alarm>) msg.obj;
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showAlarmList(alarmList);
            }
        });

    }

}
