/*
 * Carries out the second merge step through the inherited KarTtsManager, turning each server reply
 * into a view callback. updatePronunciationPerson can chain into setTTSPlayer: when actionTag is
 * ACTION_SET_PLAYER and the update succeeds, the player is then set from the record's mode code.
 * In that case the view hears from the set-player callbacks rather than from the update callbacks.
 * Some replies are posted through mPausedHandler before they reach the view, while the others call
 * the view directly inside the callback.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.merge;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.vui.lib.basics.utils.PausedHandler;

public class TTSMergeStepTwoPresenterImpl extends TTSMergeStepTwoContract.TTSMergeStepTwoPresenter {

    /**
     * Action tags for updatePronunciationPerson. A save tag only reports the result of the update;
     * a set tag goes on to set the player.
     */
    public static final int ACTION_SAVE_PLAYER = 0x01;
    public static final int ACTION_SET_PLAYER = 0x02;

    public TTSMergeStepTwoPresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void getAuditionStream(String code, int speed, int pitch, int volume) {
        mKarTtsManager.getAuditionStream(code, speed, pitch, volume, new HttpCallback<String>() {
            @Override
            public void onResponse(int resultCode, String resultMsg, String filepath) {
                // A zero code with a null path still counts as a failure, so the view is only ever
                // handed a path that is present.
                if (resultCode == 0 && filepath != null) {
                    mView.onGetAudioStreamSuccess(filepath);
                } else {
                    mView.onGetAudioStreamFailed(resultMsg);
                }
            }

            @Override
            public void onError(String error) {
                // A transport error maps to a fixed failure message rather than the error text.
                mView.onGetAudioStreamFailed("获取资源失败");
            }
        });
    }

    @Override
    public void getAuditionInfo(String modeCode) {
        mKarTtsManager.getAuditionInfo(modeCode, new HttpCallback<AuditionInfo>() {
            @Override
            public void onResponse(final int resultCode, final String resultMsg, final AuditionInfo auditionInfo) {
                // All of the reply handling runs inside a Runnable posted through mPausedHandler.
                // The parameters are final so that the anonymous Runnable can capture them.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0 && auditionInfo != null) {
                            mView.onGetAuditionInfoOk(auditionInfo);
                        } else {
                            mView.onGetAuditionInfoFailed(resultMsg);
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                mView.onGetAuditionInfoFailed(error);
            }
        });
    }

    /**
     * 更新发音人信息
     */
    @Override
    public void updatePronunciationPerson(final PronunciationPersonInfo pronunciationPersonInfo, final int actionTag) {
        mKarTtsManager.updatePronunciationPerson(pronunciationPersonInfo, new HttpCallback() {
            @Override
            public void onResponse(int rescode, String msg, Object info) {
                // Example: rescode 0 with tag 0x01 gives onUpdateSuccess, and rescode 0 with tag
                // 0x02 calls setTTSPlayer. Any nonzero code, or a tag that is neither value, gives
                // onUpdateFailed.
                if (rescode == 0 && actionTag == ACTION_SAVE_PLAYER) {
                    mView.onUpdateSuccess();
                } else if (rescode == 0 && actionTag == ACTION_SET_PLAYER) {
                    // The record holds the mode code as a String, so it must be a decimal number;
                    // for example, "12" becomes 12. Any other text makes Integer.parseInt throw
                    // NumberFormatException inside this callback.
                    setTTSPlayer(Integer.parseInt(pronunciationPersonInfo.getModeCode()));
                } else {
                    mView.onUpdateFailed();
                }
            }

            @Override
            public void onError(String error) {
                // Only the transport-error path is posted through mPausedHandler. The reply
                // branches above call the view directly.
                mPausedHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onUpdateFailed();
                    }
                });
            }
        });
    }

    @Override
    protected void cancelMergeTtsTask(String modeCode) {
        super.cancelMergeTtsTask(modeCode);
    }

    @Override
    public void setTTSPlayer(final int modeCode) {
        mKarTtsManager.updateTTSPlayer(modeCode, new HttpCallback() {

            @Override
            public void onResponse(int rescode, String resultMsg, Object info) {
                // A zero code gives onSetTTSPlayerSuccess. Any other code passes the server's
                // message to onSetTTSPlayerFailed, and a transport error passes the error text
                // instead.
                if (rescode == 0) {
                    mView.onSetTTSPlayerSuccess();
                } else {
                    mView.onSetTTSPlayerFailed(resultMsg);
                }
            }

            @Override
            public void onError(String error) {
                mView.onSetTTSPlayerFailed(error);
            }
        });
    }
}
