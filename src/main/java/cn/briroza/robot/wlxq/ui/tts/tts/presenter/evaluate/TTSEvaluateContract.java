/*
 * Pairs the view and the presenter for submitting a rating together with a written suggestion. The
 * presenter sends both to the server, and the view hears back through exactly one success call or
 * one failure call.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.evaluate;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSEvaluateContract {

    public interface TTSEvaluateView extends AppBaseView<ITTSEvaluatePresenter> {
        void onEvaluteSuccess();

        void onEvaluateFailed(String msg);
    }

    public static abstract class ITTSEvaluatePresenter extends BaseTTSPresenter<TTSEvaluateView> {

        public ITTSEvaluatePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void userFeedback(String suggestion, int score);
    }
}
