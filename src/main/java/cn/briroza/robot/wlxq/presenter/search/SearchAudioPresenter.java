/*
 * Runs audio searches through KarAudioManager in an Rx pipeline and hands each result page to the
 * view, sending an empty list when an error occurs. It also serves as a BaseHandler callback. A
 * message whose code is ACTION_SEARCH_AUDIO carries a list of Audio in obj, and that list is
 * posted to the view through mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.search;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchAudioPresenter extends SearchAudioContentContract.ISearchAudioPresenter implements BaseHandler.BaseHandlerCallBack {

    /**
     * Message code matched in callBack; messages with any other code are ignored.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;
    private KarAudioManager mKarAudioManager;

    private BaseHandler mBaseHandler;

    public SearchAudioPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // Registers this presenter as the handler's callback target, so messages sent to
        // mBaseHandler arrive in callBack.
        mBaseHandler = new BaseHandler(this);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());

    }

    @Override
    public void searchAudio(final String keyWord, final int pageSize, final int pageIndex) {
        Observable.create(new Observable.OnSubscribe<List<Audio>>() {
            @Override
            public void call(Subscriber<? super List<Audio>> subscriber) {
                List<Audio> audioList = mKarAudioManager.getSearchList(keyWord, pageSize, pageIndex);
                Logger.d("call:" + JsonParseUtil.object2Json(audioList));
                subscriber.onNext(audioList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<Audio>>io_main()).subscribe(new RxSubscriber<List<Audio>>() {
            @Override
            public void onRxNext(List<Audio> audios) {
                Logger.d("onRxNext:" + JsonParseUtil.object2Json(audios));
                // Called directly rather than through mPausedHandler, so it runs on whatever
                // thread io_main delivers on.
                mView.showAudioList(audios);
            }

            @Override
            public void onRxError(String s) {
                Logger.e("onRxError:" + s);
                // On error the view still gets an answer, an empty list, so a search always ends
                // in showAudioList.
                mView.showAudioList(new ArrayList<Audio>());
            }
        });
    }

    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_SEARCH_AUDIO:
                // Unchecked cast: whoever sends this code must put a List of Audio in obj.
                final List<Audio> audioList = (List<Audio>) msg.obj;
                Logger.d(JsonParseUtil.object2Json(msg.obj));
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showAudioList(audioList);
                    }
                });

                break;
        }
    }
}
