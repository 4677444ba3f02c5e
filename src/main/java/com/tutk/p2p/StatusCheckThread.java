/*
 * Polls AV channel status once a second with AV_Status_Check and reports it to the listeners,
 * together with a block state derived from the round-trip time. run waits in two-second steps for
 * a channel, then loops until terminate clears running; terminate also wakes the current wait. The
 * counters blockNum and unblockNum persist across passes and decide when the block state flips.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.St_AvStatus;
import com.tutk.p2p.inner.OnP2PClientListener;
import com.tutk.p2p.inner.OnP2PDeviceListener;
import com.tutk.p2p.utils.P2PLogUtils;

class StatusCheckThread extends Thread {
    private SessionInfo.ClientSession client;
    private DeviceManager.ClientSession device;
    private boolean running = true;
    private final Object lock = new Object();

    private int getAvIndex(){
        return client == null ? device.avServerIndex : client.avIndex;
    }

    public StatusCheckThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public StatusCheckThread(SessionInfo.ClientSession client) {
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
        P2PLogUtils.i("ThreadStatusCheck", "===ThreadStatusCheck start===");
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reused for every check; listeners receive this same object each second.
        St_AvStatus avStatus = new St_AvStatus();
        int blockNum = 0;
        int unblockNum = 0;
        // The block state sent to listeners: -1 until ten readings in a row fall on one side of
        // 200, then 1 after ten slow readings and 0 after ten fast ones.
        int isBlock = -1;
        while (running) {
            if (getAvIndex() >= 0) {
                int ret = AVAPIs.AV_Status_Check(getAvIndex(), avStatus);

                // A failed check changes neither counter and calls no listener.
                if (ret >= 0) {
                    // 10 consecutive slow (or fast) round trips switch the block state
                    if(avStatus.RoundTripTime > 200){
                        // Counts consecutive slow readings; on the tenth, both counters restart,
                        // so the block warning is logged again only after a further ten.
                        blockNum ++;
                        if(blockNum >= 10){
                            P2PLogUtils.w("ThreadStatusCheck", "===P2PUtils.STATUS_CHECK_BLOCK===");
                            isBlock = 1;
                            blockNum = 0;
                            unblockNum = 0;
                        } else {
                            unblockNum = 0;
                        }
                    } else {
                        // A fast reading clears the slow streak; for example, nine readings above
                        // 200 followed by one of 150 leave blockNum at 0, unblockNum at 1 and
                        // isBlock unchanged.
                        unblockNum++;
                        if(unblockNum >= 10){
                            unblockNum = 0;
                            blockNum = 0;
                            isBlock = 0;
                        } else {
                            blockNum = 0;
                        }
                    }

                    // Listeners are called on every successful check, not only when isBlock
                    // changes.
                    if (client != null) {
                        for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                            OnP2PClientListener listener = TUTKP2P.TK_getClientListeners().get(i);
                            listener.receiveStatusCheckInfo(client.deviceUid, avStatus, isBlock);
                        }
                    }

                    if (device != null) {
                        for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
                            OnP2PDeviceListener listener = TUTKP2P.TK_getDeviceListeners().get(i);
                            listener.receiveStatusCheckInfo(device.sid, avStatus, isBlock);
                        }
                    }
                }
            }

            // A one-second pause between checks, also taken while no channel exists.
            synchronized (lock) {
                try {
                    lock.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        P2PLogUtils.i("ThreadStatusCheck", "===ThreadStatusCheck exit===");
    }
}
