/*
 * Sends IO control commands from the session's ioCtrlQueue over one AV channel with avSendIOCtrl,
 * and reports each successful send to the listeners. For client sessions, the video and audio
 * threads enqueue their start and stop requests on that same queue, and this thread puts them on
 * the wire. run waits for a channel, sends one fixed initial command, then loops: it dequeues a
 * command and sends it, and on two error codes enqueues the command again after a 100 ms wait.
 * terminate clears running, calls avSendIOCtrlExit while the channel is valid, and wakes any wait.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.p2p.inner.OnP2PClientListener;
import com.tutk.p2p.inner.OnP2PDeviceListener;
import com.tutk.p2p.utils.P2PLogUtils;
import com.tutk.p2p.utils.Packet;

class SendIOCtrlThread extends Thread {
    private SessionInfo.ClientSession client;
    private DeviceManager.ClientSession device;
    /**
     * Volatile because terminate and run execute on different threads.
     */
    private volatile boolean running = true;
    private final Object lock = new Object();

    /**
     * Serves both session kinds; the index is read again at each use, so a channel assigned or
     * dropped later is seen.
     */
    private int getAvIndex() {
        return client == null ? device.avServerIndex : client.avIndex;
    }

    public SendIOCtrlThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public SendIOCtrlThread(SessionInfo.ClientSession client) {
        this.client = client;
    }

    /**
     * avSendIOCtrlExit is called from the calling thread before the notify, and only when the
     * channel index is nonnegative.
     */
    public void terminate() {
        running = false;
        if(getAvIndex() >= 0){
            P2PLogUtils.i("ThreadSendIOCtrl", "avSendIOCtrlExit("+getAvIndex()+")");
            AVAPIs.avSendIOCtrlExit(getAvIndex());
        }

        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void run() {
        P2PLogUtils.i("ThreadSendIOCtrl", "===ThreadSendIOCtrl start===");

        // Polls each second until a channel index appears or terminate is called.
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This command is sent directly, bypassing the queue and the listeners; its result is only
        // logged.
        if (running && getAvIndex() >= 0) {
            int ret = AVAPIs.avSendIOCtrl(getAvIndex(),
                    255, Packet
                            .intToByteArray_Little(0), 4);
            P2PLogUtils.i("ThreadSendIOCtrl", "avSendIOCtrl("+getAvIndex()+", 0x" + Integer.toHexString(255) +
                    ", " + Packet
                    .getHex(Packet.intToByteArray_Little(0),
                            4) + ") result = " + ret);
        }

        while (running) {
            // Each pass reads from the queue of whichever session this thread serves.
            if (getAvIndex() >= 0) {
                IOCtrlQueue.IOCtrlSet ioCtrlSet = null;
                if(client != null){
                    ioCtrlSet = client.ioCtrlQueue.dequeue();
                } else {
                    ioCtrlSet  = device.ioCtrlQueue.dequeue();
                }
                // running is checked again because terminate may have been called during dequeue;
                // a command taken at that point is dropped.
                if (running && ioCtrlSet != null) {
                    int ret = AVAPIs.avSendIOCtrl(getAvIndex(),
                            ioCtrlSet.IOCtrlType, ioCtrlSet.IOCtrlBuf,
                            ioCtrlSet.IOCtrlBuf.length);

                    if (ret < 0) {
                        switch (ret) {
                            case -20029:
                            case AVAPIs.AV_ER_SENDIOCTRL_ALREADY_CALLED:
                                // transient failure: put the command back and retry later
                                P2PLogUtils.w("ThreadSendIOCtrl", "avSendIOCtrl("+getAvIndex()+", 0x" +
                                        Integer.toHexString(ioCtrlSet.IOCtrlType) + ", " +
                                        Packet.getHex(ioCtrlSet.IOCtrlBuf,
                                                ioCtrlSet.IOCtrlBuf.length) + ")  failed "+ ret);
                                if(client != null){
                                    client.ioCtrlQueue.enqueue(ioCtrlSet.IOCtrlType, ioCtrlSet.IOCtrlBuf);
                                } else {
                                    device.ioCtrlQueue.enqueue(ioCtrlSet.IOCtrlType, ioCtrlSet.IOCtrlBuf);
                                }
                                // The 100 ms wait keeps the loop from resending at full speed
                                // while these codes persist; terminate's notify ends the wait
                                // early.
                                synchronized (lock){
                                    try {
                                        lock.wait(100);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                break;
                            // Any other negative result is logged with the command bytes in hex,
                            // and the command is dropped.
                            default:
                                P2PLogUtils.e("ThreadSendIOCtrl", "avSendIOCtrl("+getAvIndex()+", 0x" +
                                        Integer.toHexString(ioCtrlSet.IOCtrlType) + ", " +
                                        Packet.getHex(ioCtrlSet.IOCtrlBuf,
                                                ioCtrlSet.IOCtrlBuf.length) + ")  failed "+ ret);
                        }
                    } else {

                        // Listeners receive the command type, the nonnegative return value and the
                        // sent buffer.
                        if (client != null) {
                            for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                                OnP2PClientListener listener = TUTKP2P.TK_getClientListeners().get(i);
                                listener.sendIOCtrlDataInfo(client.deviceUid, client.clientIndex, ioCtrlSet.IOCtrlType, ret, ioCtrlSet.IOCtrlBuf);
                            }
                        }

                        if (device != null) {
                            for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
                                OnP2PDeviceListener listener = TUTKP2P.TK_getDeviceListeners().get(i);
                                listener.sendIOCtrlDataInfo(device.sid, ioCtrlSet.IOCtrlType, ret, ioCtrlSet.IOCtrlBuf);
                            }
                        }

                        // Logged only after every listener has been called.
                        P2PLogUtils.i("ThreadSendIOCtrl", "avSendIOCtrl("+getAvIndex()+", 0x" + Integer.toHexString(ioCtrlSet.IOCtrlType) +
                                ", " + Packet.getHex(ioCtrlSet.IOCtrlBuf,
                                ioCtrlSet.IOCtrlBuf.length) + ")  return "+ ret);
                    }
                }

            } else {
                // While the channel is missing, the loop polls every 100 ms instead of spinning.
                synchronized (lock) {
                    try {
                        lock.wait(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        P2PLogUtils.i("ThreadSendIOCtrl", "===ThreadSendIOCtrl exit===");
    }
}
