/*
 * Sends encoded video frames from a queue over one AV channel with avSendFrameData. addVideoData
 * appends frames tagged as key or non-key, and run removes them oldest first; both take this
 * thread object's monitor to touch the queue. run waits for a channel, and for a client queues IO
 * control type 1023. It sends frames while running, then queues type 1279 and empties the queue.
 * The needKeyFrame flag makes the stream start on a key frame, and restart on one after an
 * oversized frame.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.p2p.obj.VideoDataInfo;
import com.tutk.p2p.utils.AVIOCTRLDEFs;
import com.tutk.p2p.utils.P2PLogUtils;

import java.util.ArrayList;

class SendVideoThread extends Thread {
    private SessionInfo.ClientSession client;
    private DeviceManager.ClientSession device;
    private volatile boolean running = true;
    private final Object lock = new Object();

    /**
     * Guarded by synchronized(this); lock serves only the timed waits and terminate's wake-up.
     */
    private volatile ArrayList<VideoDataInfo> videoQueue = new ArrayList<VideoDataInfo>();

    public SendVideoThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public SendVideoThread(SessionInfo.ClientSession client) {
        this.client = client;
    }

    /**
     * run also calls this on fatal send results, which clears the queue from the sending thread
     * itself.
     */
    public void terminate() {
        running = false;
        synchronized (lock) {
            lock.notify();
        }
        synchronized (this) {
            videoQueue.clear();
        }
    }

    private int getAvIndex() {
        return client == null ? device.avServerIndex : client.avIndex;
    }

    public void run() {
        super.run();
        P2PLogUtils.i("ThreadSendVideo", "===ThreadSendVideo start===");
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (running && client != null && client.avIndex >= 0) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(1023, IOCtrlBuf);
        }

        boolean needKeyFrame = true;
        VideoDataInfo videoData;
        while (running) {
            videoData = null;
            synchronized (this) {
                if (!videoQueue.isEmpty()) {
                    videoData = videoQueue.remove(0);
                }
            }
            // With an empty queue, the thread waits up to 33 ms or until terminate notifies.
            if (videoData == null) {
                synchronized (lock) {
                    try {
                        lock.wait(33);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }

            if (videoData == null) {
                continue;
            }

            // skip frames until a key frame arrives
            if (needKeyFrame && videoData.flag != 1) continue;

            // Frame info carries the key flag, the channel index truncated to a byte, and the
            // timestamp.
            byte[] FrameInfo = AVIOCTRLDEFs.SFrameInfo
                    .parseContent((byte) 0,
                            videoData.flag,
                            (byte) getAvIndex(),
                            (byte) 0,
                            videoData.timeStamp);

            // The whole array is sent; unlike audio, there is no separate size.
            int ret = AVAPIs.avSendFrameData(getAvIndex(),
                    videoData.mDataBytes,
                    videoData.mDataBytes.length,
                    FrameInfo,
                    FrameInfo.length);

            // These three results end the thread: terminate clears running, so the loop stops on
            // its next check.
            if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                P2PLogUtils.e("ThreadSendVideo",
                        "===ThreadSendVideo exit by avSendFrameData AV_ER_REMOTE_TIMEOUT_DISCONNECT ===");
                terminate();
                needKeyFrame = false;
            } else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                P2PLogUtils.e("ThreadSendVideo",
                        "===ThreadSendVideo exit by avSendFrameData AV_ER_SESSION_CLOSE_BY_REMOTE ===");
                terminate();
                needKeyFrame = false;
            } else if (ret == IOTCAPIs.IOTC_ER_INVALID_SID) {
                P2PLogUtils.e("ThreadSendVideo",
                        "===ThreadSendVideo exit by avSendFrameData IOTC_ER_INVALID_SID ===");
                terminate();
                needKeyFrame = false;
            } else if (ret == AVAPIs.AV_ER_EXCEED_MAX_SIZE) {
                // The server buffer is reset, and sending resumes only at the next key frame, so
                // the frames that follow are skipped until then.
                AVAPIs.avServResetBuffer(getAvIndex(), 0, 0);
                P2PLogUtils.e("ThreadSendVideo",
                        "===ThreadSendVideo error by avSendFrameData AV_ER_EXCEED_MAX_SIZE ===");
                needKeyFrame = true;
            } else if (ret < 0) {
                // Any other failure is logged and the frame is dropped, but the key frame
                // requirement is not set again.
                P2PLogUtils.e("ThreadSendVideo",
                        "===ThreadSendVideo avSendFrameData undefine error result === "
                                + ret + " checkAvIndex = " + getAvIndex());
                needKeyFrame = false;
            } else {
                needKeyFrame = false;
            }
        }

        // The stop request is queued only if the index is valid at exit.
        if (client != null && client.avIndex >= 0) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(1279, IOCtrlBuf);
        }

        synchronized (this) {
            videoQueue.clear();
        }
        P2PLogUtils.i("ThreadSendVideo", "===ThreadSendVideo exit===");
    }

    /**
     * Frames that arrive with no channel or after terminate are ignored; the array is stored as
     * passed, not copied.
     */
    protected synchronized void addVideoData(byte[] data, boolean isIFrame, long timestamp) {
        if (!running || getAvIndex() < 0) {
            return;
        }

        VideoDataInfo videoData = new VideoDataInfo();
        videoData.mDataBytes = data;
        videoData.flag = (byte) (isIFrame ? 1 : 0);
        videoData.timeStamp = timestamp;
        videoQueue.add(videoData);
    }
}
