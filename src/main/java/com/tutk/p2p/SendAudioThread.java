/*
 * Sends microphone audio from a queue to the remote side over one AV channel. Producers call
 * addAudioData to append to audioQueue, and run removes entries oldest first and passes each to
 * avSendAudioData; both touch the queue only while holding this thread object's monitor. run waits
 * for a channel, and for a client queues a speaker start request on the session's ioCtrlQueue. It
 * sends until running is false, then queues a speaker stop and empties the queue. A disconnect or
 * invalid-session result ends the loop through terminate.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.p2p.obj.AudioDataInfo;
import com.tutk.p2p.utils.AVIOCTRLDEFs;
import com.tutk.p2p.utils.P2PLogUtils;

import java.util.ArrayList;

class SendAudioThread extends Thread {
    private SessionInfo.ClientSession client;
    private DeviceManager.ClientSession  device;
    private boolean running = true;
    private final Object lock = new Object();

    /**
     * Holds queued frames until run sends them; it is guarded by synchronized(this), not by lock,
     * which only paces the waits.
     */
    private volatile ArrayList<AudioDataInfo> audioQueue = new ArrayList<AudioDataInfo>();

    private int getAvIndex(){
        return client == null ? device.avServerIndex : client.avIndex;
    }

    public SendAudioThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public SendAudioThread(SessionInfo.ClientSession client) {
        this.client = client;
    }

    /**
     * Wakes the run loop early and drops any queued audio; run also calls it itself on fatal send
     * results.
     */
    public void terminate(){
        running = false;
        synchronized (lock){
            lock.notify();
        }
        synchronized (this) {
            audioQueue.clear();
        }
    }

    public void run() {
        super.run();
        P2PLogUtils.i("ThreadSendAudio", "===ThreadSendAudio start===");
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (running && (client != null && client.avIndex >= 0)) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART, IOCtrlBuf);
        }

        while (running) {
            AudioDataInfo audioData = null;
            // Read without the monitor as a quick test; the removal below checks again inside
            // synchronized(this).
            if(audioQueue.isEmpty()){
                // With nothing queued, the loop polls every 33 ms.
                synchronized (lock) {
                    try {
                        lock.wait(33);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }
            synchronized (this) {
                audioData = audioQueue.isEmpty() ? null : audioQueue.remove(0);
            }

            if (audioData == null) {
                continue;
            }

            // Audio frame info carries only the timestamp; the four leading fields are zero.
            byte[] FrameInfo = AVIOCTRLDEFs.SFrameInfo
                    .parseContent((byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            audioData.timeStamp);


            // Sends audioData.size bytes, which may be fewer than the length of the array.
            int ret = AVAPIs.avSendAudioData(getAvIndex(),
                    audioData.mDataBytes,
                    audioData.size,
                    FrameInfo,
                    FrameInfo.length);

            // After each of these three results, terminate clears running and the queue, so the
            // loop exits on its next check and unsent audio is lost.
            if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                P2PLogUtils.e("ThreadSendAudio",
                        "===ThreadSendAudio exit by avSendFrameData AV_ER_REMOTE_TIMEOUT_DISCONNECT ===");
                terminate();
            } else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                P2PLogUtils.e("ThreadSendAudio",
                        "===ThreadSendAudio exit by avSendFrameData AV_ER_SESSION_CLOSE_BY_REMOTE ===");
                terminate();
            } else if (ret == IOTCAPIs.IOTC_ER_INVALID_SID) {
                P2PLogUtils.e("ThreadSendAudio",
                        "===ThreadSendAudio exit by avSendFrameData IOTC_ER_INVALID_SID ===");
                terminate();
            } else if(ret == AVAPIs.AV_ER_EXCEED_MAX_SIZE){
                P2PLogUtils.e("ThreadSendAudio",
                        "===ThreadSendAudio error by avSendFrameData AV_ER_EXCEED_MAX_SIZE ===");
            } else if (ret < 0 && ret != -20000) {
                P2PLogUtils.e("ThreadSendAudio",
                        "===ThreadSendAudio avSendFrameData undefine error result === "
                                + ret + " checkAvIndex = " + getAvIndex());
            }
        }

        // Skipped when the channel index is negative at exit.
        if (client != null && client.avIndex >= 0) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP, IOCtrlBuf);
        }

        synchronized (this) {
            audioQueue.clear();
        }
        P2PLogUtils.i("ThreadSendAudio", "===ThreadSendAudio exit===");

    }

    /**
     * Synchronized on this, the same monitor run uses to remove entries. Audio that arrives before
     * a channel exists or after terminate is discarded. The array is queued as given, not copied,
     * so the caller must not refill it before it has been sent.
     */
    protected synchronized void addAudioData(byte[] data, int size, long timestamp){
        if(!running || getAvIndex() < 0){
            return;
        }

        AudioDataInfo audioData = new AudioDataInfo();
        audioData.mDataBytes = data;
        audioData.size = size;
        audioData.timeStamp = timestamp;
        audioQueue.add(audioData);
    }
}
