/*
 * Receives the three callback kinds (result, error and event) that IntentImpl relays on the UI
 * thread.
 */
package cn.briroza.robot.wlxq.interfaces;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;

public interface IntentCallback {
    void onResult(KarResult result);

    void onError(KarError error);

    void onEvent(KarEvent event);
}
