/*
 * Sends an updated pronunciation person through the tts manager and turns the callback into a view
 * outcome. mKarTtsManager and mView are not declared here, so they come from the base presenter.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.name;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSNamePresenterImpl extends TTSNameContract.ITTSNamePresnter {
    private static final String SET_PRON_LIST = "set_pron_list";

    public TTSNamePresenterImpl(PausedHandler mPausedHandler) {
        super(mPausedHandler);
    }


    @Override
    public void updatePronunciationPerson(PronunciationPersonInfo personInfo) {
        // Result code 0 counts as success. Any other code, and any transport error, goes to
        // onFailed with the message from the callback.
        mKarTtsManager.updatePronunciationPerson(personInfo, new HttpCallback() {
            @Override
            public void onResponse(int result, String msg, Object data) {
                if (result == 0) {
                    mView.onSuccess();
                } else {
                    mView.onFailed(msg);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onFailed(msg);
            }
        });
    }

    @Override
    public void setTTSPlayer(int ordId) {
    }

}
