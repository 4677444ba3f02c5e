/*
 * Declares the noise test pair of view and presenter. The presenter scores one spoken recording
 * against its text, and the view gets either a success call or a failure message to show.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.testnoise;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSTestNoiseContract {

    public interface TTSTestNoiseView extends AppBaseView<ITTSTestNoisePresenter> {

        void onTestSuccess();

        void onTestFailed(String msg);

    }

    public abstract static class ITTSTestNoisePresenter extends BaseTTSPresenter<TTSTestNoiseView> {

        public ITTSTestNoisePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * The implementation passes waitingTime and paramCode straight to the TTS manager.
         */
        public abstract void oralEvaluate(String text, String filePath, long waitingTime, String paramCode);

    }
}
