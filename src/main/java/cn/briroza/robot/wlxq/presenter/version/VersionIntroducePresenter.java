/*
 * Builds the version list inside an Observable: it turns KarVersionManager's records into render
 * beans, and RxSchedulersHelper.io_main sets the threads. The subscriber then posts the list to
 * the view through the PausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.version;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.VersionRenderBean;

import com.altemex.kar.version.bean.VersionInfo;
import com.altemex.kar.version.manager.KarVersionManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VersionIntroducePresenter extends VersionIntroduceContract.IVersionIntroducePresenter {

    /**
     * Created with the application's base context when the presenter is constructed.
     */
    private KarVersionManager mKarVersionManager = new KarVersionManager(KarApplication.getInstance().getBaseContext());

    public VersionIntroducePresenter(PausedHandler handler) {
        super(handler);
    }

    @Override
    public void queryVersionList() {
        Observable.create(new Observable.OnSubscribe<List<VersionRenderBean>>() {
            @Override
            public void call(Subscriber<? super List<VersionRenderBean>> subscriber) {
                // KarVersionManager gives null when the request fails.
                List<VersionInfo> versionInfos = mKarVersionManager.queryVersionList();
                // Always a new list, so onNext never passes null; a null result and an empty
                // result both become an empty list.
                List<VersionRenderBean> renderBeans = new ArrayList<>();
                if (versionInfos != null) {
                    for (VersionInfo info : versionInfos) {
                        renderBeans.add(new VersionRenderBean(info));
                    }
                }
                // Exactly one onNext followed by onCompleted, so each call updates the view once.
                subscriber.onNext(renderBeans);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<VersionRenderBean>>io_main()).subscribe(new RxSubscriber<List<VersionRenderBean>>() {
            @Override
            public void onRxNext(final List<VersionRenderBean> renderBeans) {
                // The view update is posted as a Runnable rather than run inside onRxNext;
                // renderBeans is final so the Runnable can capture it.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showVerionList(renderBeans);
                    }
                });
            }

            @Override
            public void onRxError(String errStr) {

            }
        });
    }
}
