/*
 * Backs the main search screen with KarAudioManager and returns results by two routes. Audio
 * search and hot words run on ThreadUtils worker threads and send their lists through
 * mBaseHandler, which calls callBack with an action code. Recent-search queries and deletions use
 * Rx pipelines with the io_main transformer instead. In callBack, search results go to the view
 * directly, while hot words and history are posted through mPausedHandler.
 */
package cn.briroza.robot.wlxq.presenter.search;

import android.os.Message;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.base.BaseHandler;

import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchMainPresenter extends SearchMainContract.ISearchMainPresnter implements BaseHandler.BaseHandlerCallBack {

    /**
     * Action codes that route each worker result to its branch in callBack, so each one must be
     * distinct.
     */
    private static final int ACTION_SEARCH_AUDIO = 203;
    private static final int ACTION_GET_HOT_WORD = 204;
    private static final int ACTION_GET_HISTORY_LIST = 205;
    private BaseHandler mBaseHandler;
    private KarAudioManager mKarAudioManager;

    public SearchMainPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        // This presenter is the handler's callback, so results sent with mBaseHandler come back
        // through callBack.
        mBaseHandler = new BaseHandler(this);
        mKarAudioManager = new KarAudioManager(KarApplication.getInstance().getBaseContext());
    }

    @Override
    public void searchAudio(final String keyword, final int pageSize, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Audio> audioList = mKarAudioManager.getSearchList(keyword, pageSize, pageIndex);
                // The list travels in the message under ACTION_SEARCH_AUDIO, and callBack casts it
                // back to a List of Audio.
                mBaseHandler.sendMessage(audioList, ACTION_SEARCH_AUDIO);
            }
        });
    }

    @Override
    public void getHotWords(final int count) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // count goes straight to the manager as the number of hot words to fetch.
                List<String> hotWordList = mKarAudioManager.getHotWords(count);
                mBaseHandler.sendMessage(hotWordList, ACTION_GET_HOT_WORD);
            }
        });
    }

    @Override
    public void queryRecentSearch(final int pageSize, final int pageIndex) {
        Logger.d("queryRecentSearch");

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> historyList = mKarAudioManager.queryRecentSearch(pageSize, pageIndex);
                subscriber.onNext(historyList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<String>>io_main()).subscribe(new RxSubscriber<List<String>>() {
            @Override
            public void onRxNext(final List<String> strings) {
                // Posted through mPausedHandler even after io_main, the same way
                // afterGetHistoryList delivers history.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showHistoryList(strings);
                    }
                });
            }

            // Errors are swallowed, so a failed history query produces no view callback.
            @Override
            public void onRxError(String s) {

            }
        });


    }

    @Override
    public void deleteRecentSearch(final String keyword, final boolean isClear) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The manager's int result decides the outcome: 0 counts as success and any other
                // value as failure.
                int result = mKarAudioManager.deleteRecentSearch(keyword, isClear);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<Integer>io_main()).subscribe(new RxSubscriber<Integer>() {
            @Override
            public void onRxNext(Integer integer) {
                Logger.d(integer);
                // For example, a result of 0 with isClear true calls showClearSuccess, 0 with
                // isClear false calls showDeleteSuccess, and a result of 1 calls showDeleteFailed.
                if (integer == 0) {
                    if (isClear) {
                        mView.showClearSuccess();
                    } else {
                        mView.showDeleteSuccess();
                    }
                } else {
                    // The failure text is fixed and does not depend on which nonzero code the
                    // manager returned.
                    mView.showDeleteFailed("删除失败");
                }
            }

            // Errors from the pipeline itself are swallowed, so the view gets neither a success
            // nor a failure callback.
            @Override
            public void onRxError(String s) {

            }
        });
    }


    @Override
    public void callBack(Message msg) {
        switch (msg.what) {
            case ACTION_SEARCH_AUDIO:
                final List<Audio> audioList = (List<Audio>) msg.obj;


                // Unlike hot words and history, search results reach the view without going
                // through mPausedHandler.
                mView.showAudioList(audioList);

                break;
            case ACTION_GET_HOT_WORD:
                afterGetHotWords(msg);
                break;
            // Handles history lists sent under ACTION_GET_HISTORY_LIST; queryRecentSearch delivers
            // through its own Rx subscriber instead.
            case ACTION_GET_HISTORY_LIST:
                afterGetHistoryList(msg);
                break;
        }
    }

    /**
     * Casts obj to a list of strings, logs it and posts it to showHotWords; the cast depends on
     * getHotWords having sent that type.
     */
    private void afterGetHotWords(Message msg) {
        final List<String> hotWordList = (List<String>) msg.obj;
        Logger.d(hotWordList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHotWords(hotWordList);
            }
        });
    }

    /**
     * Same pattern for history: it casts obj to a list of strings, logs it and posts it to
     * showHistoryList.
     */
    private void afterGetHistoryList(Message msg) {
        final List<String> historyList = (List<String>) msg.obj;
        Logger.d(historyList);
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showHistoryList(historyList);
            }
        });
    }
}
