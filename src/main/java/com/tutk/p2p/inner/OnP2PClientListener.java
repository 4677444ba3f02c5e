package com.tutk.p2p.inner;

import com.tutk.IOTC.St_AvStatus;
import com.tutk.IOTC.St_SInfo;

/**
 * Client-side (viewer) events. state in the connect/start reports is 1 before the attempt, 2 on
 * success and 3 on failure (the value is then the error code).
 */
public interface OnP2PClientListener {

    void receiveConnectInfo(String uid, int sid, int state);

    void receiveClientStartInfo(String uid, int avIndex, int state);

    /** result is the IOTC_Session_Check return; info is only valid when it is not negative. */
    void receiveSessionCheckInfo(String uid, St_SInfo info, int result);

    /** isBlock: -1 undecided, 1 blocked, 0 clear. */
    void receiveStatusCheckInfo(String uid, St_AvStatus status, int isBlock);

    void receiveIOCtrlDataInfo(String uid, int channel, int ioCtrlType, byte[] data);

    void sendIOCtrlDataInfo(String uid, int channel, int ioCtrlType, int result, byte[] data);

    void receiveVideoInfo(String uid, int channel, byte[] videoData, long timeStamp, int frameNumber, byte codec, boolean isIFrame);

    void receiveAudioInfo(String uid, int channel, byte[] audioData, long timeStamp, int frameNumber);
}
