/*
 * Sends the user's suggestion and score through the inherited KarTtsManager and turns the server's
 * reply into a single view callback.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.evaluate;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSEvaluatePresenterImpl extends TTSEvaluateContract.ITTSEvaluatePresenter {

    public TTSEvaluatePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void userFeedback(String suggestion, int score) {
        mKarTtsManager.userFeedback(suggestion, score, new HttpCallback() {
            @Override
            public void onResponse(int rescode, String msg, Object info) {
                // Only a zero code counts as success. Any other code passes the server's message
                // to the view, and a transport error passes the error text instead.
                if (rescode == 0) {
                    mView.onEvaluteSuccess();
                } else {
                    mView.onEvaluateFailed(msg);
                }
            }

            @Override
            public void onError(String error) {
                mView.onEvaluateFailed(error);
            }
        });
    }
}
