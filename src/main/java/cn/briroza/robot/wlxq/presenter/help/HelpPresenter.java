/*
 * Fetches help-function data from a KarUserManager and hands it to the view. Each query wraps one
 * blocking manager call in an Observable that emits the result once and then completes. The
 * Observable is composed with the io_main transformer, and the value is forwarded to mView. The
 * list result is reposted through mPausedHandler before it reaches the view, while the detail
 * result is delivered directly from onRxNext.
 */
package cn.briroza.robot.wlxq.presenter.help;

import cn.briroza.robot.wlxq.application.KarApplication;

import com.altemex.kar.user.bean.UserFunctionDetail;
import com.altemex.kar.user.bean.UserFunctionInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HelpPresenter extends HelpContract.IHelpPresenter {

    /**
     * Built from the application's base context rather than an activity's, and shared by both
     * queries.
     */
    private KarUserManager mKarUserManager = new KarUserManager(KarApplication.getInstance().getBaseContext());

    public HelpPresenter(PausedHandler handler) {
        super(handler);
    }

    @Override
    public void queryFunctionList(final byte imageSize, final int pageSize, final int pageIndex) {
        Observable.create(new Observable.OnSubscribe<List<UserFunctionInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserFunctionInfo>> subscriber) {
                // imageSize, pageSize and pageIndex go to the manager unchanged; the presenter
                // does no paging of its own.
                List<UserFunctionInfo> userFunctionInfos = mKarUserManager.queryFunctionList(imageSize, pageSize, pageIndex);

                subscriber.onNext(userFunctionInfos);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<UserFunctionInfo>>io_main()).subscribe(new RxSubscriber<List<UserFunctionInfo>>() {
            @Override
            public void onRxNext(final List<UserFunctionInfo> userFunctionInfos) {
                // The list reaches the view through a Runnable posted on mPausedHandler, not
                // through an inline call, so showHelpFunction runs later from the handler.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showHelpFunction(userFunctionInfos);
                    }
                });

            }

            @Override
            public void onRxError(String errStr) {

            }
        });
    }

    @Override
    public void queryFunctionDetail(final int featureId) {
        Observable.create(new Observable.OnSubscribe<UserFunctionDetail>() {
            @Override
            public void call(Subscriber<? super UserFunctionDetail> subscriber) {
                UserFunctionDetail userFunctionDetail = mKarUserManager.queryFunctionDetail(featureId);
                subscriber.onNext(userFunctionDetail);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<UserFunctionDetail>io_main()).subscribe(new RxSubscriber<UserFunctionDetail>() {
            @Override
            public void onRxNext(UserFunctionDetail userFunctionDetail) {
                // featureId is captured from the enclosing call so the view gets back the id it
                // asked about along with the detail.
                mView.showUserFunctionDetail(userFunctionDetail,featureId);
            }

            @Override
            public void onRxError(String errStr) {

            }
        });
    }
}
