/*
 * Presenter for the main page: each query method fetches data from a device, skill or user manager
 * and hands the result to mView, the view held by the base presenter. Four methods wrap their
 * blocking manager call in Observable.create, compose with RxSchedulersHelper.io_main() and
 * deliver in onRxNext. queryUnreadMessageCount instead calls its manager directly and posts the
 * result to EventBus. The four managers are built once in the constructor and shared by all calls.
 * Every onRxError body is empty, so a failed query makes no view call.
 */
package cn.briroza.robot.wlxq.presenter.main;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.client.skill.UniKarDeviceSkillManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.report.bean.MessageCountInfo;
import com.altemex.kar.report.manager.KarReportManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class MainPagePresenter extends MainPageContract.IMainPagePresenter {

    private UniKarDeviceManager mUniKarDeviceManager;
    private KarReportManager karReportManager;
    private UniKarDeviceSkillManager mUniKarDeviceSkillManager;
    private KarUserManager mKarUserManager;

    /**
     * KarApplication.getInstance() must already be set up, since every manager is built from its
     * base context.
     */
    public MainPagePresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        karReportManager = new KarReportManager(KarApplication.getInstance().getBaseContext());
        mUniKarDeviceSkillManager = new UniKarDeviceSkillManager(KarApplication.getInstance().getBaseContext());
        mKarUserManager=new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getDeviceInfo() {
        //查询绑定设备信息列表
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(final Subscriber<? super DeviceAllInfo> subscriber) {
                // The unique-info list is stored before the later checks, but the object is
                // emitted only if base info was found.
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> deviceUniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(deviceUniqueInfoList);
                List<DeviceBaseInfo> deviceBaseInfoList = null;
                if (deviceUniqueInfoList != null) {
                    deviceBaseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(deviceUniqueInfoList);
                }
                // If getBindDeviceInfoList or getDeviceBaseInfoList returns null, neither onNext
                // nor onCompleted is called and showDeviceInfo never runs. Detail info is fetched
                // with the same unique list that produced the base list.
                if (null != deviceBaseInfoList) {
                    List<DeviceDetailInfo> deviceDetailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(deviceUniqueInfoList);
                    deviceAllInfo.setBaseInfos(deviceBaseInfoList);
                    deviceAllInfo.setDetailInfos(deviceDetailInfoList);
                    subscriber.onNext(deviceAllInfo);
                    subscriber.onCompleted();
                }
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<DeviceAllInfo>() {

            @Override
            public void onRxNext(DeviceAllInfo deviceAllInfo) {
                mView.showDeviceInfo(deviceAllInfo);
            }

            @Override
            public void onRxError(String message) {
            }
        });

    }

    @Override
    public void getDeviceStatus() {
        Observable.create(new Observable.OnSubscribe<DeviceStatusInfo>() {
            @Override
            public void call(Subscriber<? super DeviceStatusInfo> subscriber) {
                // The status is emitted even when it is null; the null check happens in onRxNext.
                DeviceStatusInfo deviceStatus = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                subscriber.onNext(deviceStatus);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<DeviceStatusInfo>() {
                    @Override
                    public void onRxNext(DeviceStatusInfo deviceStatusInfo) {
                        if (deviceStatusInfo != null) {
                            // The online flag is cached per device by appending the udid to the
                            // key. The playing flag uses one key for all devices, so the latest
                            // status read overwrites it.
                            UnisCacheUtils.put("online_status" + deviceStatusInfo.getUdid(), deviceStatusInfo.getOnline());
                            UnisCacheUtils.put("playing_status", deviceStatusInfo.getPlaying());
                            // A playing value of 1 calls playing(); any other value, including 0,
                            // calls stop().
                            if (deviceStatusInfo.getPlaying() == 1) {
                                if (mView != null) {
                                    mView.playing();
                                }
                            } else {
                                if(mView!=null) {
                                    mView.stop();
                                }
                            }

                            // Online uses two codes: 1 calls online() and 2 calls offline(). Any
                            // other value calls neither, but onGetStatusComplete still runs.
                            if (deviceStatusInfo.getOnline() == 1) {
                                if (mView != null) {
                                    mView.online();
                                }
                            } else if (deviceStatusInfo.getOnline() == 2) {
                                if (mView != null) {
                                    mView.offline();
                                }
                            }
                            // Runs only for a non-null status, after the playing and online
                            // callbacks.
                            if (mView != null) {
                                mView.onGetStatusComplete();
                            }
                        }
                    }

                    @Override
                    public void onRxError(String message) {
                    }
                });
    }

    @Override
    public void queryRecommendKeyword() {
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // The skill manager's list is emitted unchanged, including when it is null.
                List<String> keywordList = mUniKarDeviceSkillManager.querRecommendSearchWords();
                subscriber.onNext(keywordList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<List<String>>() {

            @Override
            public void onRxNext(final List<String> list) {
                // Delivery is posted again through mPausedHandler, and only the first keyword is
                // shown. A null or empty list shows nothing; for example, ["a", "b"] shows "a".
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.size() > 0) {
                            mView.showRecommendKeyword(list.get(0));
                        }
                    }
                });

            }

            @Override
            public void onRxError(String message) {
            }
        });

    }

    @Override
    public void queryUnreadMessageCount(String udid, String dAppKey) {
        // Unlike the other queries, this one blocks the calling thread. Its result reaches
        // subscribers of the default EventBus rather than mView.
        MessageCountInfo messageCountInfo=karReportManager.queryUnreadMessageCount(udid, dAppKey);
        EventBus.getDefault().post(messageCountInfo);

    }

    @Override
    public void getUserInfo() {
        Observable.create(new Observable.OnSubscribe<UserInfo>(){
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                List<String> userAccId=new ArrayList<>();
                // Only the last stored Kar account is looked up. It is wrapped in a one-element
                // list because the manager takes a list of ids.
                String account= SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance().getBaseContext());
                userAccId.add(account);
                List<UserInfo>userInfoList=mKarUserManager.getUserInfo(userAccId);
                // A null result skips onNext but still completes, so the view is not called.
                // Otherwise only the first entry is emitted.
                if(userInfoList!=null) {
                    subscriber.onNext(userInfoList.get(0));
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<UserInfo>(){
            @Override
            public void onRxNext(UserInfo userInfo) {
                // The user is cached in UserInfoUtils before the view sees it;
                // ChatGroupManagerPresenter reads that cache for the inviter's nickname.
                UserInfoUtils.setUserInfo(userInfo);
                mView.getUserInfo(userInfo);
            }

            @Override
            public void onRxError(String message) {

            }
        });
    }
}
