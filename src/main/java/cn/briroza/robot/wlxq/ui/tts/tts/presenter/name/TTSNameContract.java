/*
 * Defines the view and presenter pair for updating a pronunciation person. The presenter receives
 * the person info or a mode code, and the view is told the outcome through onSuccess, or through
 * onFailed with a message.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.name;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSNameContract {
    public interface TTSNameView extends AppBaseView<ITTSNamePresnter> {
        void onSuccess();

        void onFailed(String msg);
    }

    /**
     * This is abstract, so implementations inherit the paused-handler setup from BaseTTSPresenter
     * and supply only the two operations.
     */
    public static abstract class ITTSNamePresnter extends BaseTTSPresenter<TTSNameView> {
        public ITTSNamePresnter(PausedHandler mPausedHandler) {
            super(mPausedHandler);
        }

        public abstract void updatePronunciationPerson(PronunciationPersonInfo personInfo);

        public abstract void setTTSPlayer(int modeCode);
    }

}
