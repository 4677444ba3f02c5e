/*
 * Defines the view and presenter pair for the second merge step. The presenter fetches audition
 * info for a mode code and an audition audio file path for a given speed, pitch and volume. It
 * also updates the speaker record and sets the player by mode code. Each of these requests has its
 * own success and failure callbacks on the view, and onFailed stands outside those pairs.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepTwoContract {

    public interface TTSMergeStepTwoView extends AppBaseView<TTSMergeStepTwoPresenter> {
        void onGetAuditionInfoOk(AuditionInfo auditionInfo);

        void onGetAuditionInfoFailed(String msg);

        void onGetAudioStreamSuccess(String filepath);

        void onGetAudioStreamFailed(String msg);

        void onUpdateSuccess();

        void onUpdateFailed();

        void onFailed();

        void onSetTTSPlayerSuccess();

        void onSetTTSPlayerFailed(String msg);
    }

    public static abstract class TTSMergeStepTwoPresenter extends BaseTTSPresenter<TTSMergeStepTwoView> {

        public TTSMergeStepTwoPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void getAuditionInfo(String modeCode);

        public abstract void getAuditionStream(String code, int speed, int pitch, int volume);

        /**
         * Takes the mode code as an int, while the other methods in this contract take it as a
         * String.
         */
        public abstract void setTTSPlayer(int modeCode);

        public abstract void updatePronunciationPerson(PronunciationPersonInfo pronunciationPersonInfo, int actionTag);
    }
}
