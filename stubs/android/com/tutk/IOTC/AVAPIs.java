// Stand-in for com.tutk.IOTC.AVAPIs (TUTK AV SDK), written for this project from its callers. With no device on the
// P2P network there is never an AV channel: starts and all channel calls report AV_ER_INVALID_SID.
package com.tutk.IOTC;

public class AVAPIs {
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
    public static final int AV_ER_EXCEED_MAX_SIZE = -20006;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
    public static final int AV_ER_SENDIOCTRL_ALREADY_CALLED = -20021;

    /**
     * This returns at once, ignores timeoutSec and leaves the out arrays unfilled, whereas the
     * TUTK SDK waits up to the timeout and returns a channel index of 0 or more on success.
     */
    public static int avNewClientStart(int sid, String account, String password, int timeoutSec, int[] servType,
                                       int channel, int[] resend, int[] connectType) {
        return AV_ER_INVALID_SID;
    }

    public static int avNewServStart(int sid, String account, String password, int timeoutSec, int servType,
                                     int channel, int[] resend, int[] outServType) {
        return AV_ER_INVALID_SID;
    }

    public static void avClientStop(int avIndex) {
    }

    public static void avClientExit(int sid, int channel) {
    }

    public static void avServStop(int avIndex) {
    }

    public static void avServExit(int sid, int channel) {
    }

    public static int avServSetResendSize(int avIndex, int sizeKB) {
        return AV_ER_INVALID_SID;
    }

    public static int avServResetBuffer(int avIndex, int target, int timeoutMs) {
        return AV_ER_INVALID_SID;
    }

    public static void avClientCleanAudioBuf(int avIndex) {
    }

    public static void avClientCleanVideoBuf(int avIndex) {
    }

    public static int avRecvAudioData(int avIndex, byte[] data, int dataMaxSize, byte[] frameInfo,
                                      int frameInfoMaxSize, int[] frameIndex) {
        return AV_ER_INVALID_SID;
    }

    /**
     * No bytes or sizes are ever written to the arrays.
     */
    public static int avRecvFrameData2(int avIndex, byte[] data, int dataMaxSize, int[] expectedFrameSize,
                                       int[] actualFrameSize, byte[] frameInfo, int frameInfoMaxSize,
                                       int[] outFrameInfoSize, int[] frameIndex) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int dataSize, byte[] frameInfo, int frameInfoSize) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendFrameData(int avIndex, byte[] data, int dataSize, byte[] frameInfo, int frameInfoSize) {
        return AV_ER_INVALID_SID;
    }

    public static int avRecvIOCtrl(int avIndex, int[] ioCtrlType, byte[] data, int dataMaxSize, int timeoutMs) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendIOCtrl(int avIndex, int ioCtrlType, byte[] data, int dataSize) {
        return AV_ER_INVALID_SID;
    }

    public static int avSendIOCtrlExit(int avIndex) {
        return AV_ER_INVALID_SID;
    }

    public static int AV_Status_Check(int avIndex, St_AvStatus status) {
        return AV_ER_INVALID_SID;
    }
}
