/*
 * Sends a cancel request for a TTS merge task and passes the server's answer to every registered
 * listener. Listeners are kept in a copy-on-write set, so they can be added or removed while a
 * reply is being delivered without breaking the loop over them. Each instance owns its own
 * KarTtsManager, built from the application's base context when the object is created, and each
 * call starts one request whose reply reaches whichever listeners are registered when it arrives.
 */
package cn.briroza.robot.wlxq.ui.tts.tts.presenter.cancle;

import cn.briroza.robot.wlxq.application.KarApplication;

import com.altemex.kar.callback.HttpCallback;
import com.altemex.kar.tts.manager.KarTtsManager;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TTSCancleTaskPresenterImpl implements TTSCancleTaskPresenter {
    /**
     * Copy-on-write set: reads and iteration take no lock, each write copies the whole set, and
     * the same listener is never stored twice.
     */
    private Set<TTSCancleTaskListener> mTTSCancleTaskListeners = new CopyOnWriteArraySet<>();
    private KarTtsManager mKarTtsManager = new KarTtsManager(KarApplication.getInstance().getBaseContext());

    /**
     * Null is ignored, and a listener that is already in the set is not added a second time.
     */
    public void addTTSCancleTaskListener(TTSCancleTaskListener TTSCancleTaskListener) {
        if (TTSCancleTaskListener != null) {
            mTTSCancleTaskListeners.add(TTSCancleTaskListener);
        }
    }

    /**
     * A null or unregistered listener leaves the set unchanged.
     */
    public void removeTTSCancleTaskListener(TTSCancleTaskListener TTSCancleTaskListener) {
        if (TTSCancleTaskListener != null && mTTSCancleTaskListeners.contains(TTSCancleTaskListener)) {
            mTTSCancleTaskListeners.remove(TTSCancleTaskListener);
        }
    }

    @Override
    public void cancelMergeTtsTask(String modeCode) {
        // A rescode of 0 calls every listener's onCancelMergeSuccess. Any other code passes the
        // server message to onCancelMergeFailed. onError passes the error to onCancelMergeFailed.
        mKarTtsManager.cancelTtsTask(modeCode, new HttpCallback() {
            @Override
            public void onResponse(int rescode, String msg, Object info) {
                // The iterator walks a snapshot of the set taken at this point, so a listener
                // removed from inside a callback still receives this reply.
                Iterator<TTSCancleTaskListener> iterator = mTTSCancleTaskListeners.iterator();
                while (iterator.hasNext()) {
                    TTSCancleTaskListener ttsCancleTaskListener = iterator.next();
                    if (rescode == 0) {
                        if (ttsCancleTaskListener != null) {
                            ttsCancleTaskListener.onCancelMergeSuccess();
                        }
                    } else {
                        ttsCancleTaskListener.onCancelMergeFailed(msg);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // The for-each loop also iterates a snapshot, so each listener registered at this
                // moment receives the same error text.
                for (TTSCancleTaskListener ttsCancleTaskListener : mTTSCancleTaskListeners) {
                    ttsCancleTaskListener.onCancelMergeFailed(error);
                }
            }
        });
    }
}
