/*
 * Lets a caller react to each device reply before the whole provisioning run finishes.
 */
package com.altemex.netconnect;

/**
 * 每收到一个设备的应答时回调 (在任务线程中).
 */
public interface IRdatouchListener {
    void onRdatouchResultAdded(IRdatouchResult result);
}
