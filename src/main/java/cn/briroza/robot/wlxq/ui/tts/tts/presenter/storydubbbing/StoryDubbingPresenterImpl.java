/*
 * Implements story dubbing on top of the inherited TTS manager. queryResourceText turns the
 * server's number-to-text map into a sorted list of TTSResourceContent items, then appends one
 * extra trailing item. uploadAudioResource sends one recorded file and reports the outcome for the
 * list position it belongs to. On success paths and load failures, the network callback does not
 * call the view directly; it goes through the shared PausedHandler or an Rx scheduler switch.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing;

import cn.briroza.robot.wlxq.model.tts.TTSResourceContent;

import com.orhanobut.logger.Logger;
import com.altemex.kar.callback.HttpCallback;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class StoryDubbingPresenterImpl extends StoryDubbingContract.IStoryDubbingPresenter {
    /**
     * Marks the extra entry appended after the sorted texts; the text rows keep whatever item type
     * TTSResourceContent gives them by default.
     */
    private final int VIEW_TYPE_FULL = 0x7a;
    public StoryDubbingPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void uploadAudioResource(String paramCode, String audioPath, final String number, final int position) {
        // number and position are final so the anonymous callbacks can capture them; position is
        // only echoed back to the view.
        mKarTtsManager.uploadAudioResource(paramCode, audioPath, number, new HttpCallback() {
            @Override
            public void onResponse(final int resultStatus, final String resultErrorInfo, final Object object) {
                Logger.d("uploadAudioResource:" + resultStatus + ";;" + position);
                // Wraps the status in a one-item Observable so that the status check and the view
                // call run after the scheduler switch done by RxSchedulersHelper.io_main().
                Observable.create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(resultStatus);
                    }
                }).compose(RxSchedulersHelper.<Integer>io_main()).
                        subscribe(new RxSubscriber<Integer>() {
                            @Override
                            public void onRxNext(Integer integer) {
                                // A status of 0 reports the position as uploaded. Any other
                                // status, for example 500, shows the re-record message and drops
                                // the position.
                                if (integer == 0) {
                                    mView.onUploadSuccess(position);
                                } else {
                                    mView.onUploadFailed("上传失败，点击重录吧");
                                }
                            }

                            @Override
                            public void onRxError(String error) {

                            }
                        });
            }

            @Override
            public void onError(String error) {
                // Network errors get the same re-record message as a non-zero status.
                mView.onUploadFailed("上传失败，点击重录吧");
            }
        });
    }

    @Override
    public void queryResourceText() {
        mKarTtsManager.queryResourceText(new HttpCallback<Map<String, String>>() {
            @Override
            public void onResponse(int resultStatus, String resultErrorInfo, Map<String, String> result) {
                // A null map reports failure with an empty message. An empty map still succeeds,
                // giving a list that holds only the trailing item.
                if (result != null) {
                    List<TTSResourceContent> ttsResourceContentList = new ArrayList<>();
                    for (String key : result.keySet()) {
                        TTSResourceContent ttsResourceContent = new TTSResourceContent();
                        ttsResourceContent.setNumber(key);
                        ttsResourceContent.setContent(result.get(key));
                        ttsResourceContentList.add(ttsResourceContent);
                    }
                    // Map key order is not fixed, so the list is sorted with TTSResourceContent's
                    // own comparator. Adding the extra item after the sort keeps it last.
                    Collections.sort(ttsResourceContentList, new TTSResourceContent());
                    TTSResourceContent ttsResourceContent = new TTSResourceContent();
                    ttsResourceContent.setITEM_TYPE(VIEW_TYPE_FULL);
                    ttsResourceContentList.add(ttsResourceContent);
                    // Posted through the paused handler so the view is updated from the handler
                    // rather than from the network callback.
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.onGetTTSResource(ttsResourceContentList);
                        }
                    });

                } else {
                    mPausedHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mView.onGetTTSResourceFailed("");
                        }
                    });
                }
            }

            @Override
            public void onError(final String error) {
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onGetTTSResourceFailed(error);
                    }
                });
            }
        });
    }
}
