/*
 * Defines the view and presenter pair for the first merge step. The presenter starts a merge task
 * and queries its status. The view receives start failures, queue progress, final success or
 * failure, and a catch-all system error.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepOneContract {

    public interface TTSMergeStepOneView extends AppBaseView<ITTSMergeStepOnePresenter> {
        void onStartMergeSuccess();

        void onStartMergeFailed(String msg);

        // 排队状态
        void showWaitTips(int waitNum, int waitTime, int percent);

        void onMergeStatusOk();

        void onMergeStatusFailed(String msg);

        void onSystemError();
    }

    public static abstract class ITTSMergeStepOnePresenter extends BaseTTSPresenter<TTSMergeStepOneView> {

        public ITTSMergeStepOnePresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void startMergeTTSTask(String modeCode, boolean isMakeup);

        public abstract void queryMergeTtsTaskStatus(String modeCode);
    }
}
