/*
 * Implements the interaction presenter over two managers built from the application context:
 * UniKarDeviceManager for history, audio and device data, and KarReportManager for unread counts.
 * Three of the four requests wrap a blocking manager call in an Observable that emits once and
 * completes. That Observable is composed with the io_main transformer, and onRxNext then calls
 * mView; the history result also goes through mPausedHandler. queryUnreadMessageCount is the
 * exception: it calls the manager and the view directly on the caller's thread.
 */
package cn.briroza.robot.wlxq.presenter.interact;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.InteractMultipleModel;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.device.bean.InteractHistory;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class InteractPresenter extends InteractContract.IInteractPresenter {
    /**
     * Both managers are created along with the presenter, from the application's base context, and
     * live as long as it does.
     */
    private UniKarDeviceManager mKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
    private KarReportManager karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());

    public InteractPresenter(PausedHandler handler) {
        super(handler);
    }

    @Override
    public void getDeviceInteractHistory(final DeviceUniqueInfo deviceUniqueInfo, final int offset, final String startTime) {

        // offset and startTime are passed to the manager unchanged; apart from that, they are only
        // used in this log line.
        Logger.d("getDeviceInteractHistory:" + deviceUniqueInfo + ";offset" + offset + ":startTime:" + startTime);
        Observable.create(new Observable.OnSubscribe<InteractHistory>() {
            @Override
            public void call(Subscriber<? super InteractHistory> subscriber) {
                InteractHistory interactHistory = mKarDeviceManager.getDeviceInteractHistory(deviceUniqueInfo, offset, startTime);
                subscriber.onNext(interactHistory);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<InteractHistory>io_main()).subscribe(new RxSubscriber<InteractHistory>() {
            @Override
            public void onRxNext(final InteractHistory interactHistory) {
                final List<InteractMultipleModel> list = new ArrayList<InteractMultipleModel>();

                Logger.d(list);
                // Delivery to the view is queued on mPausedHandler rather than made inline in
                // onRxNext.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showInteractHistoryList(list, interactHistory);
                    }
                });
            }

            @Override
            public void onRxError(String errStr) {
            }
        });


    }

    @Override
    public void queryUserAudioBySessionId(final String sid) {

        Logger.d("sid:" + sid);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The session id is sent as is, and whatever string the manager returns is emitted
                // and passed on to showAudioUrl.
                String audioUrl = mKarDeviceManager.queryUserAudioBySessionId(sid);
                subscriber.onNext(audioUrl);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<String>io_main()).subscribe(new RxSubscriber<String>() {
            @Override
            public void onRxNext(String audioUrl) {
                Logger.d(audioUrl);
                mView.showAudioUrl(audioUrl);
            }

            @Override
            public void onRxError(String errStr) {

            }
        });
    }


    @Override
    public void getDeviceAllInfo() {
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                // The whole three-step device lookup runs inside the subscribe body, so it
                // executes on whatever scheduler the composed transformer subscribes on.
                getDeviceAllData(subscriber);
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {
            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {
                mView.showDeviceAllInfo(deviceAllInfo);
            }

            @Override
            public void onRxError(String errStr) {

            }
        });
    }

    @Override
    public void queryUnreadMessageCount(String deviceUdid, String deviceAppkey) {
        // No Observable is used here: both the report query and the view call happen synchronously
        // on whichever thread calls this method.
        MessageCountInfo messageCountInfo = karReportManager.queryUnreadMessageCount(deviceUdid, deviceAppkey);
        mView.showUnreadMessage(messageCountInfo);
    }

    /**
     * Builds one DeviceAllInfo from the bound-device list and emits it once before completing; the
     * caller must pass in the Observable's own subscriber.
     */
    private void getDeviceAllData(Subscriber<? super DeviceAllInfo> subscriber) {
        DeviceAllInfo deviceAllInfo = new DeviceAllInfo();

        // 根据设备唯一标定列表，获取到设备基本信息和扩展信息
        List<DeviceUniqueInfo> uniqueInfoList = mKarDeviceManager.getBindDeviceInfoList();
        // The same unique-info list feeds both later lookups, so base and detail information are
        // requested for the same set of devices.
        deviceAllInfo.setUniqueInfoList(uniqueInfoList);
        List<DeviceBaseInfo> baseInfoList = mKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
        List<DeviceDetailInfo> detailInfoList = mKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
        deviceAllInfo.setBaseInfos(baseInfoList);
        deviceAllInfo.setDetailInfos(detailInfoList);
        // Emitted only after all three manager calls have returned, so the view receives one
        // complete object rather than partial updates.
        subscriber.onNext(deviceAllInfo);
        subscriber.onCompleted();
    }
}
