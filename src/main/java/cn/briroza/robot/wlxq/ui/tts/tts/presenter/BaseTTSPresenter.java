/*
 * Base presenter for the TTS screens. Each instance builds its own KarTtsManager from the
 * application's base context, and subclasses use it for their server calls. cancelMergeTtsTask is
 * a hook that subclasses may override.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter;

import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBasePresenter;

import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class BaseTTSPresenter<V> extends AppBasePresenter<V> {
    protected KarTtsManager mKarTtsManager;

    public BaseTTSPresenter(PausedHandler pausedHandler) {
        super(pausedHandler);
        mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());
    }

    protected void cancelMergeTtsTask(String modeCode) {

    }
}
