/*
 * Runs a spoken test recording through the TTS manager's oral evaluation and judges the first
 * result with four checks in a fixed order: integrity, total score, sample against recognized
 * text, then per-word scores. The checks are joined with && on their negations, so evaluation
 * stops at the first failing one. At most one failure message is posted, and success is posted
 * only when all four pass. Every message reaches the view through the shared PausedHandler.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.testnoise;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.bean.OralEvaluateResult;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.util.List;

public class TTSTestNoisePresenterImpl extends TTSTestNoiseContract.ITTSTestNoisePresenter{
    public TTSTestNoisePresenterImpl(PausedHandler pausedHandler) {
        super(pausedHandler);
    }

    @Override
    public void oralEvaluate(final String text, String filePath, long waitingTime, String paramCode) {
        mKarTtsManager.oralEvaluate(text, filePath, waitingTime, paramCode, new HttpCallback<List<OralEvaluateResult>>() {
            @Override
            public void onResponse(int errorCode, String errorInfo, List<OralEvaluateResult> oralEvaluateResults) {
                if (oralEvaluateResults != null) {
                    // Example: integrity 100, score 85, matching sample and user text, and no word
                    // below 3.0 gives onTestSuccess. Integrity 90 posts the not-heard message and
                    // skips the other three checks.
                    if (!checkIntegrity(oralEvaluateResults) && !checkTotal(oralEvaluateResults) && !checkSoundClear(oralEvaluateResults) && !checkWordScore(oralEvaluateResults, text)) {
                        mPausedHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.onTestSuccess();
                            }
                        });
                    }
                } else {
                    // A null result list is treated like a transport error and gets the
                    // busy-service message.
                    onServerError();
                }
            }

            @Override
            public void onError(String s) {
                onServerError();
            }
        });
    }

    private boolean checkIntegrity(List<OralEvaluateResult> oralEvaluateResults) {
        boolean b = false;
        // Only the first result is read, and integrity must reach 100 to pass.
        if (oralEvaluateResults.get(0).getIntegrity() < 100) {
            b = true;
            onSoundNotClear();
        }
        return b;
    }

    private boolean checkTotal(List<OralEvaluateResult> oralEvaluateResults) {
        boolean b = false;
        // A total score under 80 counts as mispronunciation, not unclear sound, so it posts the
        // word message.
        if (oralEvaluateResults.get(0).getScore() < 80) {
            b = true;
            onWordNotCorrect();
        }
        return b;
    }

    private boolean checkSoundClear(List<OralEvaluateResult> oralEvaluateResults) {
        boolean b = false;
        // The recognized user text must equal the sample exactly under equals; any difference is
        // reported as unclear sound.
        if (!(oralEvaluateResults.get(0).getSample().equals(oralEvaluateResults.get(0).getUsertext()))) {
            b = true;
            onSoundNotClear();
        }
        return b;
    }

    private boolean checkWordScore(List<OralEvaluateResult> oralEvaluateResults, String text) {
        boolean b = false;
        for (int i = 0; i < oralEvaluateResults.get(0).getWords().size(); i++) {
            // A word fails only when its text occurs in the expected text and its score is under
            // 3.0. The loop stops at the first such word, so only one message is posted.
            if (text.contains(oralEvaluateResults.get(0).getWords().get(i).getText()) && oralEvaluateResults.get(0).getWords().get(i).getScore() < 3.0) {
                onWordNotCorrect();
                b = true;
                break;
            }
        }
        return b;
    }

    private void onSoundNotClear() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("抱歉，没有听清，请大声再试一次吧");
            }
        });
    }

    private void onServerError() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("服务繁忙，稍后再试吧");
            }
        });
    }

    private void onWordNotCorrect() {
        mPausedHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.onTestFailed("发音要尽量字正腔圆哦，再来一次吧");
            }
        });
    }
}
