/*
 * Drives the first merge step: it asks the server to start a TTS merge task for a mode code, then
 * checks that task's status and turns the status into one view callback. A successful start calls
 * queryMergeTtsTaskStatus directly with the same mode code, so the first status check follows the
 * start without the view asking for it. Each call checks the status only once, so further progress
 * updates need the caller to call queryMergeTtsTaskStatus again.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge;

import android.util.Log;

import cn.briroza.robot.wlxq.presenter.tts.MergeStatusManger;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergePresenterImpl extends TTSMergeStepOneContract.ITTSMergeStepOnePresenter {
    private static final String TAG = "TTSMergePresenterImpl";

    public TTSMergePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void startMergeTTSTask(String modeCode, boolean isMakeup) {
        // A zero resultCode starts one status query right away. A failure code or a transport
        // error goes to onStartMergeFailed.
        mKarTtsManager.startTtsTask(modeCode, isMakeup, new HttpCallback() {
            @Override
            public void onResponse(int resultCode, String resultMsg, Object tts) {
                if (resultCode == 0) {
                    queryMergeTtsTaskStatus(modeCode);
                } else {
                    mView.onStartMergeFailed(resultMsg);
                }
            }

            @Override
            public void onError(final String error) {
                // The error reaches the view from a Runnable posted through mPausedHandler, not
                // from inside the callback itself.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onStartMergeFailed(error);
                    }
                });
            }
        });
    }

    @Override
    public void queryMergeTtsTaskStatus(String modeCode) {
        Log.d(TAG, "queryMergeTtsTaskStatus:modeCode:" + modeCode);
        mKarTtsManager.queryTtsTaskStatus(modeCode, new HttpCallback<TtsTaskStatus>() {
            @Override
            public void onResponse(int resultCode, String resultMsg, TtsTaskStatus tts) {
                Log.d(TAG, JsonParseUtil.object2Json(tts));
                // A missing status object or a missing entry list skips every status check and is
                // reported as a system error.
                if (tts != null && tts.getCodeEntry() != null) {
                    // 这里约定返回的数组下标为0的值是有值的
                    if (MergeStatusManger.isMergeSuccess(tts.getCodeEntry().get(0).getStatus())) {
                        mView.onMergeStatusOk();
                    } else if (MergeStatusManger.isMergeing(tts.getCodeEntry().get(0).getStatus())) {
                        Log.d(TAG, "CodeEntry:" + JsonParseUtil.object2Json(tts));
                        // While the task is merging, waitNum, waitTime and percent from the first
                        // entry are passed unchanged to showWaitTips.
                        mView.showWaitTips(tts.getCodeEntry().get(0).getWaitNum(), tts.getCodeEntry().get(0).getWaitTime(), tts.getCodeEntry().get(0).getPercent());
                    } else if (MergeStatusManger.isMergeFaild(tts.getCodeEntry().get(0).getStatus())) {
                        Log.d(TAG, "onMergeStatusFailed:");

                        // A merge failure passes null as its message, so the view must cope with
                        // having no text to show.
                        mView.onMergeStatusFailed(null);
                    } else {
                        Log.d(TAG, "onSystemError:");

                        mView.onSystemError();
                    }
                } else {
                    mView.onSystemError();
                }
            }

            @Override
            public void onError(String error) {
                // A transport error during the query is reported as a merge-status failure with a
                // fixed network-error message, not with the error text.
                mView.onMergeStatusFailed("网络错误");
            }
        });
    }

    @Override
    public void cancelMergeTtsTask(String modeCode) {
    }
}
