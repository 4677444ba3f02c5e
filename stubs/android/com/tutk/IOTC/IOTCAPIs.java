// Stand-in for com.tutk.IOTC.IOTCAPIs (TUTK IOTC P2P SDK), written for this project from its callers. The P2P
// network is a device that this build does not have: session ids are handed out, but every
// device is offline, so connects fail with IOTC_ER_DEVICE_OFFLINE, session calls report
// IOTC_ER_INVALID_SID, and a device-side listen waits until IOTC_Listen_Exit or its timeout.
package com.tutk.IOTC;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_TIMEOUT = -13;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_DEVICE_OFFLINE = -90;

    private static final Object LISTEN_LOCK = new Object();
    private static int listenExits;
    private static int nextSessionId;

    private OnLineResultCBListener onLineListener;
    private byte[] onLineUserData;
    private boolean onLineResultPending;

    public static synchronized int IOTC_Get_SessionID() {
        return nextSessionId++;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        return IOTC_ER_DEVICE_OFFLINE;
    }

    public static int IOTC_Connect_Stop_BySID(int sessionId) {
        return IOTC_ER_NoERROR;
    }

    public static void IOTC_Session_Close(int sessionId) {
    }

    public static int IOTC_Session_Check(int sessionId, St_SInfo info) {
        return IOTC_ER_INVALID_SID;
    }

    /** Waits for a client; none comes, so it returns IOTC_ER_TIMEOUT after timeoutMs (0: until IOTC_Listen_Exit). */
    public static int IOTC_Listen(int timeoutMs) {
        long end = timeoutMs > 0 ? System.currentTimeMillis() + timeoutMs : Long.MAX_VALUE;
        synchronized (LISTEN_LOCK) {
            int exits = listenExits;
            while (exits == listenExits) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    LISTEN_LOCK.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return IOTC_ER_TIMEOUT;
    }

    public static void IOTC_Listen_Exit() {
        synchronized (LISTEN_LOCK) {
            listenExits++;
            LISTEN_LOCK.notifyAll();
        }
    }

    /** Asks whether a device is on line; the answer (offline) goes to the object's listener. */
    public static int IOTC_Check_Device_On_Line(String uid, int timeoutMs, byte[] userData, IOTCAPIs callbackObj) {
        synchronized (callbackObj) {
            callbackObj.onLineUserData = userData;
            callbackObj.onLineResultPending = true;
        }
        callbackObj.deliverOnLineResult();
        return IOTC_ER_NoERROR;
    }

    public void setOnLineResultCBListener(OnLineResultCBListener listener) {
        synchronized (this) {
            onLineListener = listener;
        }
        deliverOnLineResult();
    }

    private void deliverOnLineResult() {
        OnLineResultCBListener listener;
        synchronized (this) {
            if (!onLineResultPending || onLineListener == null) {
                return;
            }
            onLineResultPending = false;
            listener = onLineListener;
        }
        listener.onLineResultCB(IOTC_ER_DEVICE_OFFLINE, onLineUserData);
    }
}
