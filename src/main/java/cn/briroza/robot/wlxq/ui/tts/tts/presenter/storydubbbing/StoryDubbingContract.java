/*
 * Declares the story dubbing pair of view and presenter. The presenter loads the numbered texts to
 * be read aloud and uploads each recorded clip. The view receives the loaded list, a load failure
 * message, or the upload result for one item.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.storydubbbing;

import cn.briroza.robot.wlxq.model.tts.TTSResourceContent;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class StoryDubbingContract {

    public interface StoryDubbingView extends AppBaseView<IStoryDubbingPresenter> {

        void onGetTTSResource(List<TTSResourceContent> ttsResourceContentList);

        void onGetTTSResourceFailed(String msg);

        /**
         * position is the list index given to uploadAudioResource, handed back unchanged so the
         * view knows which row succeeded.
         */
        void onUploadSuccess(int position);

        void onUploadFailed(String msg);
    }

    public abstract static class IStoryDubbingPresenter extends BaseTTSPresenter<StoryDubbingView> {
        public IStoryDubbingPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void queryResourceText();
        public abstract void uploadAudioResource(String paramCode, String audioPath, String number, int position);
    }
}
