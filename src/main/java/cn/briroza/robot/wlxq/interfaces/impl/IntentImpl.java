/*
 * Relays result, error and event callbacks from the client library to an IntentCallback on the
 * attached Activity's UI thread. Nothing is delivered until both attachView and setIntentCallback
 * have been called, in either order, and nothing is delivered after detachView. Each relay checks
 * attachment when the callback arrives, then checks the callback again inside the posted Runnable.
 */
package cn.briroza.robot.wlxq.interfaces.impl;

import android.app.Activity;

import cn.briroza.robot.wlxq.interfaces.IntentCallback;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.UniKarCallback;

public class IntentImpl {
    private Activity mActivity;
    private IntentCallback intentCallback;


    /**
     * Hand this object to the client library; each method posts to the UI thread with
     * runOnUiThread, so IntentCallback code may touch views.
     */
    public UniKarCallback uniKarCallback = new UniKarCallback() {
        @Override
        public void onResult(final KarResult result) {
            if (isViewAttached()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because detachView may clear intentCallback after the
                        // Runnable is posted but before it runs; a null payload is also dropped.
                        if (result != null && intentCallback != null)
                            intentCallback.onResult(result);
                    }
                });
            }
        }

        @Override
        public void onError(final KarError error) {
            if (isViewAttached()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null && intentCallback != null)
                            intentCallback.onError(error);
                    }
                });
            }
        }

        @Override
        public void onEvent(final KarEvent event) {
            if (isViewAttached()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (event != null && intentCallback != null)
                            intentCallback.onEvent(event);
                    }
                });
            }
        }
    };

    public void setIntentCallback(IntentCallback intent) {
        this.intentCallback = intent;
    }

    public void attachView(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Clears both references, so later callbacks are discarded and the Activity is no longer held.
     */
    public void detachView() {
        mActivity = null;
        intentCallback = null;
    }

    /**
     * True only when both an Activity and a callback are set.
     */
    public boolean isViewAttached() {
        return mActivity != null && intentCallback != null;
    }

}
