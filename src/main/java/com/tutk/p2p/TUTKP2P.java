/*
 * Routes every public call of the P2P layer to per-connection objects. Client calls find a
 * SessionInfo by device uid in mSessions, guarded by its own lock; a call for a uid with no
 * session logs an error and does nothing, or returns false. Device calls go straight to one
 * DeviceManager, addressed by IOTC session id, with no checks in this class. The singleton and
 * both listener lists live in a nested holder, so they are built on first use.
 */
package com.tutk.p2p;

import com.tutk.p2p.inner.OnP2PClientListener;
import com.tutk.p2p.inner.OnP2PDeviceListener;
import com.tutk.p2p.utils.P2PLogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Entry point of the P2P layer. The client side keeps one SessionInfo per device uid; the device
 * side is a single DeviceManager keyed by client session id. Events go to the registered
 * listeners.
 */
public final class TUTKP2P {
    private static final String TAG = "TUTKP2P";

    /**
     * Every read and write of this map happens inside synchronized(mSessions), while the
     * SessionInfo methods themselves are called outside that lock.
     */
    private final Map<String, SessionInfo> mSessions = new HashMap<String, SessionInfo>();
    /**
     * Created with the singleton and never replaced, so device-side state lasts as long as the
     * instance.
     */
    private final DeviceManager mDeviceManager = new DeviceManager();

    /**
     * Holder is initialized only on first access, so the JVM's class initialization creates the
     * instance once, lazily and without extra locking.
     */
    public static TUTKP2P TK_getInstance() {
        return Holder.instance;
    }

    /**
     * Returns the shared list itself, not a copy; iterating a synchronizedList needs synchronized
     * on the list, or a concurrent add can break the loop.
     */
    protected static List<OnP2PClientListener> TK_getClientListeners() {
        return Holder.clientListeners;
    }

    protected static List<OnP2PDeviceListener> TK_getDeviceListeners() {
        return Holder.deviceListeners;
    }

    /*Holder模式*/
    private static class Holder {
        private static final TUTKP2P instance = new TUTKP2P();
        private static final List<OnP2PClientListener> clientListeners = Collections.synchronizedList(new Vector<OnP2PClientListener>());
        private static final List<OnP2PDeviceListener> deviceListeners = Collections.synchronizedList(new Vector<OnP2PDeviceListener>());
    }

    private TUTKP2P() {
    }

    /**
     * A new listener is inserted at index 0, ahead of earlier ones; one that is already present,
     * by equals, is not added again.
     */
    public void TK_registerClientListener(OnP2PClientListener listener) {
        if (!TK_getClientListeners().contains(listener)) {
            TK_getClientListeners().add(0, listener);
        }
    }

    /**
     * Removing a listener that was never registered changes nothing.
     */
    public void TK_unRegisterClientListener(OnP2PClientListener listener) {
        TK_getClientListeners().remove(listener);
    }

    public void TK_registerDeviceListener(OnP2PDeviceListener listener) {
        if (!TK_getDeviceListeners().contains(listener)) {
            TK_getDeviceListeners().add(0, listener);
        }
    }

    public void TK_unRegisterDeviceListener(OnP2PDeviceListener listener) {
        TK_getDeviceListeners().remove(listener);
    }

    // ==================================================
    // Client: one SessionInfo per device uid
    // ==================================================

    private SessionInfo session(String uid) {
        // Lookup only: unlike TK_client_connect this never creates a session, and after logging it
        // returns null for a uid never connected or already disconnected.
        synchronized (mSessions) {
            SessionInfo s = mSessions.get(uid);
            if (s == null) {
                P2PLogUtils.e(TAG, " not connected uid " + uid);
            }
            return s;
        }
    }

    /**
     * A second call for the same uid only adds the channel to the existing session.
     */
    public void TK_client_connect(String uid, String password, int channel) {
        SessionInfo s;
        // Get-or-create under one lock, so two concurrent connects for the same uid end up with a
        // single SessionInfo.
        synchronized (mSessions) {
            s = mSessions.get(uid);
            if (s == null) {
                s = new SessionInfo();
                mSessions.put(uid, s);
            }
        }
        // Runs outside the lock so a slow connect does not block lookups for other uids.
        s.connect(uid, password, channel);
    }

    public void TK_client_disconnect(String uid) {
        SessionInfo s;
        synchronized (mSessions) {
            // Removal happens under the lock and disconnect outside it; from then on, calls for
            // this uid find no session and only log an error.
            s = mSessions.remove(uid);
        }
        if (s != null) {
            s.disconnect();
        }
    }

    public void TK_client_disconnectAll() {
        SessionInfo[] all;
        synchronized (mSessions) {
            // Takes a snapshot and clears the map while locked, then disconnects each session
            // after releasing the lock so no lookup waits on a slow disconnect.
            all = mSessions.values().toArray(new SessionInfo[0]);
            mSessions.clear();
        }
        for (SessionInfo s : all) {
            s.disconnect();
        }
    }

    public boolean TK_client_isConnected(String uid, int channel) {
        SessionInfo s = session(uid);
        // False both when the uid has no session and when that session reports the channel as not
        // connected.
        return s != null && s.isConnected(channel);
    }

    public void TK_client_startReceiveVideo(String uid, int channel, boolean dropNonKeyFrame) {
        SessionInfo s = session(uid);
        // This and each client call below follow one pattern: with no session for the uid, only
        // the error log from session() happens.
        if (s != null) s.startReceiveVideoThread(channel, dropNonKeyFrame);
    }

    public void TK_client_stopReceiveVideo(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.stopReceiveVideoThread(channel);
    }

    public void TK_client_startSendVideo(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.startSendVideoThread(channel);
    }

    public void TK_client_stopSendVideo(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.stopSendVideoThread(channel);
    }

    /** Receive the device's audio. */
    public void TK_client_startListener(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.startAudioReceiveThread(channel);
    }

    public void TK_client_stopListener(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.stopAudioReceiveThread(channel);
    }

    /** Send audio to the device. */
    public void TK_client_startSpeaking(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.startSendAudioThread(channel);
    }

    public void TK_client_stopSpeaking(String uid, int channel) {
        SessionInfo s = session(uid);
        if (s != null) s.stopSendAudioThread(channel);
    }

    public void TK_client_sendIOCtrl(String uid, int channel, int ioCtrlType, byte[] data) {
        SessionInfo s = session(uid);
        if (s != null) s.sendIOCtrl(channel, ioCtrlType, data);
    }

    public void TK_client_sendAudioData(String uid, int channel, byte[] data, int size, long timeStamp) {
        SessionInfo s = session(uid);
        if (s != null) s.sendAudioData(channel, data, size, timeStamp);
    }

    public void TK_client_sendVideoData(String uid, int channel, byte[] data, boolean isIFrame, long timeStamp) {
        SessionInfo s = session(uid);
        if (s != null) s.sendVideoData(channel, data, isIFrame, timeStamp);
    }

    // ==================================================
    // Device: clients by IOTC session id
    // ==================================================

    public void TK_device_startListening() {
        // Device-side calls pass the sid straight through; any validation happens inside
        // DeviceManager.
        mDeviceManager.startListening();
    }

    public void TK_device_stopListening() {
        mDeviceManager.stopListening();
    }

    public void TK_device_checkDeviceOnline(String uid, long timeOut) {
        mDeviceManager.checkDeviceOnline(uid, timeOut);
    }

    public void TK_device_disconnectClient(int sid) {
        mDeviceManager.disconnectClient(sid);
    }

    public void TK_device_disconnectAll() {
        mDeviceManager.disconnectAll();
    }

    public boolean TK_device_isConnectedClient(int sid) {
        return mDeviceManager.isConnectedClient(sid);
    }

    public void TK_device_startSendVideo(int sid) {
        mDeviceManager.startSendVideo(sid);
    }

    public void TK_device_stopSendVideo(int sid) {
        mDeviceManager.stopSendVideo(sid);
    }

    public void TK_device_startReceiveVideo(int sid, boolean dropNonKeyFrame) {
        mDeviceManager.startReceiveVideo(sid, dropNonKeyFrame);
    }

    public void TK_device_stopReceiveVideo(int sid) {
        mDeviceManager.stopReceiveVideo(sid);
    }

    /** Send audio to the client. */
    public void TK_device_startSpeaking(int sid) {
        mDeviceManager.startSpeaking(sid);
    }

    public void TK_device_stopSpeaking(int sid) {
        mDeviceManager.stopSpeaking(sid);
    }

    /** Receive the client's audio. */
    public void TK_device_startListener(int sid) {
        mDeviceManager.startListener(sid);
    }

    public void TK_device_stopListener(int sid) {
        mDeviceManager.stopListener(sid);
    }

    public void TK_device_sendIOCtrl(int sid, int ioCtrlType, byte[] data) {
        mDeviceManager.sendIOCtrl(sid, ioCtrlType, data);
    }

    public void TK_device_sendAudioData(int sid, byte[] data, int size, long timeStamp) {
        // The public audio send is routed to DeviceManager.sendSpeakData, the device's audio sent
        // to the client.
        mDeviceManager.sendSpeakData(sid, data, size, timeStamp);
    }

    public void TK_device_sendVideoData(int sid, byte[] data, boolean isIFrame, long timeStamp) {
        mDeviceManager.sendVideoData(sid, data, isIFrame, timeStamp);
    }
}
