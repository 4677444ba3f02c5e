package com.tutk.p2p.inner;

import com.tutk.IOTC.St_AvStatus;
import com.tutk.IOTC.St_SInfo;

/**
 * Device-side events, keyed by the IOTC session id of the client.
 */
public interface OnP2PDeviceListener {

    /** Every IOTC_Listen result, negative ones included. */
    void receiveIOTCListenInfo(int sid);

    /** state 2: avIndex is the new AV server index; state 3: avIndex is the error code. */
    void receiveAvServerStart(int sid, int avIndex, int state);

    void receiveOnLineInfo(String uid, int result);

    void receiveSessionCheckInfo(int sid, St_SInfo info, int result);

    void receiveStatusCheckInfo(int sid, St_AvStatus status, int isBlock);

    void receiveIOCtrlDataInfo(int sid, int ioCtrlType, byte[] data);

    void sendIOCtrlDataInfo(int sid, int ioCtrlType, int result, byte[] data);

    void receiveVideoInfo(int sid, byte[] videoData, long timeStamp, int frameNumber, byte codec, boolean isIFrame);

    void receiveAudioInfo(int sid, byte[] audioData, long timeStamp, int frameNumber);
}
