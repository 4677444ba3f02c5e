/*
 * Contract between the voice list page and its presenter. The presenter's abstract methods start
 * queries and the creation, deletion and selection of voices, and the view declares a success or
 * failure callback for each outcome. Each type names the other in its generic parameter, which
 * pairs a view with its presenter.
 */
package cn.briroza.robot.wlxq.presenter.tts;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseView;
import cn.briroza.robot.wlxq.ui.tts.tts.presenter.BaseTTSPresenter;

import com.altemex.kar.tts.bean.CttsStatusBean;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

/**
 * 发音人(音色)列表页面与其 presenter 的约定.
 */
public class TTSPlayerListContract {

    public interface ITTSPlayerListView extends AppBaseView<ITTSplayerListPresenter> {
        /**
         * 新的声音复刻任务已创建, 任务码已存入缓存 "tts_mode_code".
         */
        void onCttsCreated();

        void unuseCttsResource();

        void queryStatusFailed(String message);

        /**
         * Delivers the fetched voices in the same list type that queryMergeStatus takes.
         */
        void onGetTTSPlayerListSuccess(List<PronunciationPersonInfo> list);

        void onGetFailedMessage(String message);

        void onGetTTSPlayerListFailed(String message);

        void onDeleteSucceed();

        void onDeleteFailed();

        /**
         * 不能创建新声音时, 带着服务端的状态和结果码跳转说明页.
         */
        void jumpToCantCreateVoice(CttsStatusBean cttsStatusBean, int resultCode);

        void onSetTTSPlayerSuccess();

        void onSetTTSPlayerFailed(String message);
    }

    public abstract static class ITTSplayerListPresenter extends BaseTTSPresenter<ITTSPlayerListView> {
        /**
         * Passes the PausedHandler straight to BaseTTSPresenter.
         */
        public ITTSplayerListPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        /**
         * 查询能否创建新声音, 能则直接创建任务.
         */
        public abstract void queryCttsResource();

        public abstract void createTTStask();

        /**
         * 只查询仍在合成中的发音人的状态.
         */
        public abstract void queryMergeStatus(List<PronunciationPersonInfo> personInfoList);

        public abstract void getPronunciationPersonList();

        public abstract void deleteTTSPlayer(String modelCode);

        /**
         * Selection names a voice by an int ordId, while deletion takes a String modelCode.
         */
        public abstract void setTTSPlayer(int ordId);

        public abstract void getDeviceInfo();
    }
}
