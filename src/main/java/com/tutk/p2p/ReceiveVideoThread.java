/*
 * Receives video frames on one AV channel and passes a private copy of each frame to every
 * registered listener. The thread serves either a client session or a device session, and
 * getAvIndex reads the channel index from whichever one the constructor set. run waits for a
 * nonnegative index, and for a client queues a start request on the session's ioCtrlQueue, which
 * SendIOCtrlThread dequeues and sends. It then reads frames until terminate clears running or the
 * index turns negative, and finally queues a stop request. terminate wakes any pending wait
 * through lock, so shutdown does not sit out a timeout.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.p2p.inner.OnP2PClientListener;
import com.tutk.p2p.inner.OnP2PDeviceListener;
import com.tutk.p2p.utils.AVIOCTRLDEFs;
import com.tutk.p2p.utils.P2PLogUtils;
import com.tutk.p2p.utils.Packet;

class ReceiveVideoThread extends Thread {
    private SessionInfo.ClientSession client;
    private DeviceManager.ClientSession  device;
    /**
     * Volatile because terminate runs on another thread and the loops read this flag without
     * holding lock.
     */
    private volatile boolean running = true;
    private final Object lock = new Object();
    /**
     * When true, frames whose info does not mark them as key frames are read and then discarded
     * before any copy or listener call.
     */
    private boolean dropNonKeyFrames = false;

    private int getAvIndex(){
        return client == null ? device.avServerIndex : client.avIndex;
    }

    public ReceiveVideoThread(DeviceManager.ClientSession device) {
        this.device = device;
    }

    public ReceiveVideoThread(SessionInfo.ClientSession client) {
        this.client = client;
    }

    public void setDropNonKeyFrames(boolean dropNonKeyFrames) {
        this.dropNonKeyFrames = dropNonKeyFrames;
    }

    public void terminate(){
        running = false;
        synchronized (lock){
            lock.notify();
        }
    }

    public void run() {
        super.run();
        P2PLogUtils.i("ThreadReceiveVideo", "===ThreadReceiveVideo start===");
        // Polls once a second until the session owns a channel; getAvIndex is read again on each
        // pass, so an index assigned later is picked up.
        while (running && getAvIndex() < 0) {
            synchronized (lock) {
                try {
                    lock.wait(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The receive buffer starts at 102400 bytes; these arrays are reused for every read, and
        // the int arrays serve as out parameters of avRecvFrameData2.
        byte[] mCameraVideoBuffer = new byte[102400];
        int[] mAudioFrameNumber = new int[1];
        int[] mActualFrameSize = new int[1];
        int[] mExpectedFrameSize = new int[1];
        byte[] mFrameInfo = new byte[16];
        int[] mOutFrameSize = new int[1];
        int mReadSize = 0;

        // Only a client session asks the remote side to start streaming; a device session just
        // reads.
        if (running && (client != null && client.avIndex >= 0)) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, IOCtrlBuf);
        }

        // Discards video already buffered on the channel, so reading begins from an empty buffer.
        if(getAvIndex() >= 0){
            AVAPIs.avClientCleanVideoBuf(getAvIndex());
        }
        while (running && getAvIndex() >= 0) {

            // A positive result is the frame length in bytes; zero and negative values are codes
            // handled by the branches below.
            mReadSize = AVAPIs.avRecvFrameData2(getAvIndex(), mCameraVideoBuffer,
                    mCameraVideoBuffer.length, mExpectedFrameSize,
                    mActualFrameSize, mFrameInfo, mFrameInfo.length,
                    mOutFrameSize, mAudioFrameNumber);
            if (mReadSize > 0) {
                // Frame info as read here: byte 2 equal to 1 marks a key frame, byte 4 is the
                // codec, and the bytes from offset 8 hold a little-endian long passed on as the
                // play time.
                long mserverPlayTime = Packet
                        .byteArrayToLong_Little(mFrameInfo, 8);
                boolean isIFrame;
                if (mFrameInfo[2] == 1) {
                    isIFrame = true;
                } else {
                    isIFrame = false;
                }
                byte mVideoCodec = mFrameInfo[4];

                if (dropNonKeyFrames && !isIFrame) {
                    continue;
                }

                // Exactly mReadSize bytes are copied because mCameraVideoBuffer is overwritten by
                // the next read, while listeners may keep the array.
                byte[] videoBuffer = new byte[mReadSize];
                System.arraycopy(mCameraVideoBuffer, 0, videoBuffer, 0, mReadSize);

                // Every listener receives the same array, so a listener that modifies it affects
                // the listeners called after it.
                if(client != null){
                    for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                        OnP2PClientListener listener = TUTKP2P.TK_getClientListeners().get(i);
                        listener.receiveVideoInfo(client.deviceUid, client.clientIndex, videoBuffer, mserverPlayTime, mAudioFrameNumber[0], mVideoCodec, isIFrame);
                    }
                }

                if(device != null) {
                    for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
                        OnP2PDeviceListener listener = TUTKP2P.TK_getDeviceListeners().get(i);
                        listener.receiveVideoInfo(device.sid, videoBuffer, mserverPlayTime, mAudioFrameNumber[0], mVideoCodec, isIFrame);
                    }
                }
            } else if (mReadSize == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF) {
                // frame did not fit: grow the receive buffer and retry
                mCameraVideoBuffer = new byte[mCameraVideoBuffer.length * 10];
                // Each such error multiplies the size by ten, from 102400 to 1024000 to 10240000
                // bytes, and the read is repeated on the next pass after a 4 ms pause.
                P2PLogUtils.e("ThreadReceiveVideo",
                        " AV_ER_BUFPARA_MAXSIZE_INSUFF ");
                try {
                    synchronized (lock){
                        lock.wait(4);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else if (mReadSize == AVAPIs.AV_ER_DATA_NOREADY) {
                // No frame is ready yet, so the thread waits 4 ms; terminate can cut the wait
                // short.
                try {
                    synchronized (lock){
                        lock.wait(4);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // Any other result, including zero, is logged and followed by a longer 33 ms pause
                // before the next read.
                P2PLogUtils.e("ThreadReceiveVideo",
                        " readSize error " + mReadSize);

                try {
                    synchronized (lock){
                        lock.wait(33);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }


        // The stop request is queued only while the index is still valid; if the loop ended
        // because the channel was lost, no stop request is queued and the buffer is not cleaned.
        if ((client != null && client.avIndex >= 0)) {
            byte[] IOCtrlBuf = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(client.avIndex);
            client.ioCtrlQueue.enqueue(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, IOCtrlBuf);
            AVAPIs.avClientCleanVideoBuf(client.avIndex);
        }

        P2PLogUtils.i("ThreadReceiveVideo", "===ThreadReceiveVideo exit===");
    }
}
