/*
 * Checks the IOTC session every three seconds and reports each result to the listeners. It serves
 * a client SessionInfo or a device ClientSession, and getAvIndex returns the session id, sessionId
 * or sid, rather than an AV channel index. run polls every two seconds until the id is
 * nonnegative, then loops calling IOTC_Session_Check; terminate ends the loop and wakes the
 * current wait.
 */
package com.tutk.p2p;

import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;
import com.tutk.p2p.inner.OnP2PClientListener;
import com.tutk.p2p.inner.OnP2PDeviceListener;
import com.tutk.p2p.utils.P2PLogUtils;

class SessionCheckThread extends Thread {
    private SessionInfo client;
    private DeviceManager.ClientSession device;

    private boolean running = true;
    private final Object lock = new Object();

    private int getAvIndex(){
        return client == null ? device.sid : client.sessionId;
    }

    public SessionCheckThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public SessionCheckThread(SessionInfo client) {
        this.client = client;
    }

    public void terminate(){
        running = false;
        synchronized (lock){
            lock.notify();
        }
    }

    public void run() {
        super.run();
        P2PLogUtils.i("ThreadSessionCheck", "===ThreadSessionCheck start===");
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // A single St_SInfo is filled by every check and passed to the listeners each time, so a
        // listener that keeps it sees it overwritten three seconds later.
        St_SInfo sInfo = new St_SInfo();
        while (running) {
            if (getAvIndex() >= 0) {
                int ret = IOTCAPIs.IOTC_Session_Check(getAvIndex(), sInfo);
                // name only labels the error log: the device sid as text, or the client's device
                // UID.
                String name = "";
                if(client == null){
                    name += device.sid;
                } else {
                    name = client.deviceUid;
                }

                if (ret < 0) {
                    P2PLogUtils.e("ThreadSessionCheck", "IOTC_Session_Check(obj "+name+" SID "+getAvIndex()+") return "+ret);
                }

                // Listeners are called even when ret is negative, so they receive the error code
                // alongside sInfo.
                if (client != null) {
                    for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                        OnP2PClientListener listener = TUTKP2P.TK_getClientListeners().get(i);
                        listener.receiveSessionCheckInfo(client.deviceUid, sInfo, ret);
                    }
                }

                if (device != null) {
                    for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
                        OnP2PDeviceListener listener = TUTKP2P.TK_getDeviceListeners().get(i);
                        listener.receiveSessionCheckInfo(device.sid, sInfo, ret);
                    }
                }
            }

            // The wait happens whether or not an id was present, so a lost session is checked
            // again every three seconds; terminate's notify ends the wait early.
            synchronized (lock) {
                try {
                    lock.wait(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        P2PLogUtils.i("ThreadSessionCheck", "===ThreadSessionCheck exit===");
    }
}
