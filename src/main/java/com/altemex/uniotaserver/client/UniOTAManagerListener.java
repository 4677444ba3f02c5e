/*
 * Three callbacks through which the OTA manager reports events, errors, and check or download
 * results.
 */
package com.altemex.uniotaserver.client;

/**
 * UniOTAManager 的回调, 都在主线程上.
 */
public interface UniOTAManagerListener {
    void onEvent(UniOTAEvent.Event type, UniOTAEvent event);

    void onError(UniOTAError error);

    void onResult(UniOTAResult result);
}
