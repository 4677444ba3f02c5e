/*
 * Searches albums through KarAlbumManager inside an Rx pipeline. The query runs only when the
 * pipeline is subscribed. The io_main transformer sets the threads for the work and for delivery,
 * and the resulting page is posted to the view through mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.search;

import cn.briroza.robot.wlxq.application.KarApplication;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchAlbumPresenter extends SearchAlbumContract.ISearchAlbumPresenter {

    /**
     * Built once per presenter from the application's base context rather than from a screen's
     * context.
     */
    private KarAlbumManager mKarAlbumManager;

    public SearchAlbumPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAlbumManager = new KarAlbumManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAlbum(final String keyword, final int pageSize, final int pageIndex) {
        Observable.create(new Observable.OnSubscribe<List<Album>>() {
            @Override
            public void call(Subscriber<? super List<Album>> subscriber) {
                // Blocking query; keyword, pageSize and pageIndex are passed through unchanged.
                List<Album> searchList = mKarAlbumManager.querySearchList(keyword, pageSize, pageIndex);
                subscriber.onNext(searchList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Album>>io_main()).subscribe(
                new RxSubscriber<List<Album>>() {
                    @Override
                    public void onRxNext(final List<Album> albumList) {
                        Logger.d(albumList);
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showAlbumList(albumList);
                            }
                        });
                    }

                    // Errors are swallowed, so a failed search leaves the view with no callback at
                    // all.
                    @Override
                    public void onRxError(String s) {

                    }
                });
    }
}
