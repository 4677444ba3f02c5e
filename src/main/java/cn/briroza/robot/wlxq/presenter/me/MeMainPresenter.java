/*
 * Fetches the last used account's profile and the bound devices' information as RxJava Observables
 * whose work runs on subscription, each composed with RxSchedulersHelper.io_main. The fetched
 * profile is cached in UserInfoUtils and shown through the view. Device information is assembled
 * into one DeviceAllInfo and emitted to a subscriber. Every call builds a new Observable, so the
 * calls share nothing except mKarUserManager.
 */
package cn.briroza.robot.wlxq.presenter.me;

import android.app.Activity;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MeMainPresenter extends MeMainContract.IMeMainPresenter {

    private KarUserManager mKarUserManager;

    public MeMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void getUserInfo() {
        Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                List<String> accounList = new ArrayList<String>();
                // The account comes from SharedPreferencesHelper's last Kar account, not from the
                // SharedPreferencesUtils id that MeEditPresenter uses.
                accounList.add(SharedPreferencesHelper.getLastKarAccount(KarApplication.getInstance().getBaseContext()));
                List<UserInfo> userInfos = mKarUserManager.getUserInfo(accounList);
                // When the manager returns null, no item is emitted and only onCompleted runs, so
                // onRxNext is not called and the cache is left as it was.
                if (userInfos != null) {
                    subscriber.onNext(userInfos.get(0));
                }
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<UserInfo>io_main())
                .subscribe(new RxSubscriber<UserInfo>() {
                    @Override
                    public void onRxError(String msg) {

                    }

                    @Override
                    public void onRxNext(UserInfo userInfo) {
                        // Caching the profile here lets MeEditPresenter's local load reuse it
                        // without a server call.
                        UserInfoUtils.setUserInfo(userInfo);
                        mView.showUserInfo(userInfo);
                    }
                });
    }

    @Override
    public void getDeviceInfo(final Activity context) {
        // A fresh device manager is created on each call and captured by the subscribe function
        // below.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {
                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);
                List<DeviceBaseInfo> baseInfoList = null;
                // Each lookup depends on the one before it: base info is requested only for a
                // non-null bound list, and detail info only when base info came back. A null at
                // any step leaves the later DeviceAllInfo fields unset.
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                }
                if (baseInfoList != null) {
                    List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);
                    deviceAllInfo.setBaseInfos(baseInfoList);
                    deviceAllInfo.setDetailInfos(detailInfoList);
                }
                // The DeviceAllInfo is emitted even when no devices were found, and onCompleted
                // follows it.
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceAllInfo>io_main())
                .subscribe(new RxSubscriber<DeviceAllInfo>() {
                    @Override
                    public void onRxError(String msg) {

                    }

                    @Override
                    public void onRxNext(DeviceAllInfo deviceAllInfo) {

                    }
                });
    }
}
