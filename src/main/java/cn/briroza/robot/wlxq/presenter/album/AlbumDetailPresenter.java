/*
 * Fetches one page of an album's audio tracks through KarAudioManager and hands them to the view.
 * The query runs inside an Observable composed with io_main, and the result reaches showAudioList
 * by way of mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.album;

import cn.briroza.robot.wlxq.application.KarApplication;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class AlbumDetailPresenter extends
        AlbumDetailContract.IAlbumDetailPresenter {
    private KarAudioManager mKarAudioManager;

    public AlbumDetailPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance()
                .getBaseContext());
    }

    /**
     * The arguments go straight to KarAudioManager.queryAudioList. Errors are dropped in
     * onRxError, so a failed page shows nothing new and the view gets no notice.
     */
    @Override
    public void queryAudioList(final long albumId, final int pageSize, final int pageNo) {
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                final List<Audio> audioList = mKarAudioManager.queryAudioList(albumId, pageSize, pageNo);
                subscriber.onNext(audioList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Audio>>io_main()).subscribe(new RxSubscriber<List<Audio>>() {
            @Override
            public void onRxNext(final List<Audio> audios) {
                // There is no null check on mPausedHandler here, so it must be non-null by the
                // time a result arrives, or onRxNext throws.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showAudioList(audios);
                    }
                });
            }

            @Override
            public void onRxError(String msg) {

            }
        });

    }
}
