/*
 * Loads album lists for a section and the status of the default device, then pushes the results
 * into the AlbumCollectionView. Each request builds an RxJava Observable whose OnSubscribe runs
 * the blocking query, applies the io_main transformer from RxSchedulersHelper, and subscribes with
 * an RxSubscriber whose onRxNext forwards the result. Album results go through mPausedHandler
 * before reaching mView. Device status calls mView directly and also records the status in
 * UnisCacheUtils. Errors from any request are ignored, so the view keeps whatever it last showed.
 */
package cn.briroza.robot.wlxq.presenter.album;

import cn.briroza.robot.wlxq.application.KarApplication;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceStatusInfo;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlbumCollectionPresenter extends
        AlbumCollectionContract.IAlbumCollectionPresenter {
    /**
     * Created once per presenter from the application's base context and reused by both album
     * queries.
     */
    private KarAlbumManager mKarAlbumManager;

    public AlbumCollectionPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance()
                .getBaseContext());
    }

    @Override
    public void getAlbumCategory(final String sectionId, final String sectionName) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                // The manager takes the name before the id, so the arguments are in the reverse
                // order of this method's own parameters.
                final List<Album> albumList =
                        mKarAlbumManager.queryAlbumListBySectionInfo(sectionName, sectionId);
                subscriber.onNext(albumList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Album>>io_main())
                .subscribe(new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final List<Album> albumList) {
                        // When mPausedHandler is null the result is dropped without notice;
                        // otherwise showCategory runs when the handler gets to the posted
                        // Runnable.
                        if (mPausedHandler != null) {
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showCategory(albumList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * Runs the same section query as getAlbumCategory; the only difference is the view method that
     * receives the list.
     */
    @Override
    public void getDetailAlbumList(final String sectionId, final String sectionName) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                final List<Album> albumList =
                        mKarAlbumManager.queryAlbumListBySectionInfo(sectionName, sectionId);
                subscriber.onNext(albumList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Album>>io_main())
                .subscribe(new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final List<Album> albumList) {
                        if (mPausedHandler != null) {
                            mPausedHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mView.showDetailAlbum(albumList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    @Override
    public void getDeviceStatus(){
        // A new device manager is made on every call and captured by the OnSubscribe below.
        final UniKarDeviceManager mUniKarDeviceManager = new com.altemex.kar.client.device.UniKarDeviceManager(KarApplication.getInstance().getBaseContext());
        Observable.create(new Observable.OnSubscribe<DeviceStatusInfo>() {

            @Override
            public void call(Subscriber<? super DeviceStatusInfo> subscriber) {
                DeviceStatusInfo deviceStatus = mUniKarDeviceManager.getDefaultDeviceStatusInfo();
                subscriber.onNext(deviceStatus);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<DeviceStatusInfo>io_main()).subscribe(new RxSubscriber<DeviceStatusInfo>() {
            @Override
            public void onRxNext(DeviceStatusInfo deviceStatus) {
                // A null status leaves both the cache and the view untouched, and
                // onGetStatusComplete is not called.
                if (null != deviceStatus) {
                    // Online state is cached under one key per device udid, while playing state
                    // uses a single shared key that each call overwrites.
                    UnisCacheUtils.put("online_status" + deviceStatus.getUdid(), deviceStatus.getOnline());
                    UnisCacheUtils.put("playing_status", deviceStatus.getPlaying());

                    // Only 1 counts as playing; any other value, such as 0, leads to stop().
                    if (deviceStatus.getPlaying() == 1) {
                        mView.playing();
                    } else {
                        mView.stop();
                    }

                    // Online is 1 and offline is 2; any other value, for example 3, calls neither,
                    // yet onGetStatusComplete still follows.
                    if (deviceStatus.getOnline() == 1) {
                        mView.online();
                    } else if (deviceStatus.getOnline() == 2){
                        mView.offline();
                    }

                    mView.onGetStatusComplete();
                }
            }

            @Override
            public void onRxError(String msg) {

            }

        });
    }
}
