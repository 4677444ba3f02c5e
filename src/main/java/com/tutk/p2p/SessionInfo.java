/*
 * SessionInfo manages one device connection: a shared session handle obtained once by
 * ConnectThread, and a list of ClientSession entries, one per channel, each with its own worker
 * threads. connect records the uid, starts ConnectThread and SessionCheckThread if they are not
 * running, and adds a channel. Each channel's AvClientStartThread waits until sessionId becomes
 * non-negative, then opens an AV client and stores avIndex, which isConnected reads. The
 * per-channel start, stop and send methods find an entry by clientIndex and act on the first match
 * only. disconnect tears down channels first, then the shared threads, then the session, and
 * resets the ids to -1; sessionId and pendingSessionId are read and written by the caller and the
 * worker threads alike.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.p2p.utils.P2PLogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

class SessionInfo {
    public String deviceUid;
    /**
     * One entry per channel; addClientSession keeps clientIndex unique, so every lookup loop below
     * stops at the first match.
     */
    public List<ClientSession> clientSessions;
    /**
     * Set by ConnectThread from IOTC_Connect_ByUID_Parallel; stays -1 until then and holds the
     * negative error code if the connect failed, in which case AvClientStartThread keeps waiting.
     */
    public int sessionId = -1;
    public int pendingSessionId = -1;   //待连接的会话ID
    private ConnectThread connectThread;
    private SessionCheckThread sessionCheckThread;

    public SessionInfo() {
        clientSessions = Collections.synchronizedList(new Vector<>());
    }

    /**
     * A second call for another channel reuses the running shared threads and only adds a
     * ClientSession, although deviceUid is still overwritten.
     */
    protected void connect(String deviceUID, String psw, int channelID) {
        deviceUid = deviceUID;

        // Created once per connect/disconnect cycle; disconnect nulls the field so the next
        // connect builds a fresh thread.
        if (connectThread == null) {
            connectThread = new ConnectThread();
            connectThread.start();
        }

        if (sessionCheckThread == null) {
            sessionCheckThread = new SessionCheckThread(this);
            sessionCheckThread.start();
        }

        addClientSession(psw, channelID);
    }

    /**
     * Channels are released while sessionId is still valid, because AvClientStartThread.terminate
     * passes sessionId to avClientExit; the session itself is closed only after all threads are
     * stopped.
     */
    protected void disconnect() {
        for (ClientSession s : clientSessions) {
            releaseClientSession(s);
        }
        clientSessions.clear();

        if (sessionCheckThread != null) {
            // Both shared threads are signalled before either is joined, so they wind down in
            // parallel; ConnectThread.terminate also stops a connect still pending on
            // pendingSessionId.
            sessionCheckThread.terminate();
        }
        if (connectThread != null) {
            connectThread.terminate();
        }

        if (sessionCheckThread != null) {
            try {
                // Waits at most 500 ms, then interrupts the thread in case it is still blocked.
                sessionCheckThread.join(500);
                sessionCheckThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        sessionCheckThread = null;

        if (connectThread != null) {
            try {
                connectThread.join(500);
                connectThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        connectThread = null;

        // A negative sessionId means either not yet connected or a failed connect, and neither
        // needs closing.
        if (sessionId >= 0) {
            IOTCAPIs.IOTC_Session_Close(sessionId);
            P2PLogUtils.i("Client", "disconnect 3 IOTC_Session_Close(" + "nSID = " + sessionId + ")");
        }
        sessionId = -1;
        pendingSessionId = -1;

        deviceUid = null;
    }

    /**
     * A duplicate channel is ignored: if an entry with this clientIndex exists, no threads start
     * and the new password is discarded.
     */
    protected void addClientSession(String psw, int channelID) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex == channelID) {
                return;
            }
        }

        ClientSession s = new ClientSession();
        // The entry keeps the uid current at this call, even if deviceUid changes later.
        s.deviceUid = deviceUid;
        s.clientIndex = channelID;
        s.password = psw;

        // All four workers are started before the entry joins the list, so lookups by clientIndex
        // see it only once they are running.
        s.avClientStartThread = new AvClientStartThread(s);
        s.avClientStartThread.start();

        s.sendIOCtrlThread = new SendIOCtrlThread(s);
        s.sendIOCtrlThread.start();

        s.ioCtrlReceiveThread = new IOCtrlReceiveThread(s);
        s.ioCtrlReceiveThread.start();

        s.statusCheckThread = new StatusCheckThread(s);
        s.statusCheckThread.start();

        clientSessions.add(s);
    }

    /**
     * Media threads are stopped first, while clientIndex still matches, because the stop methods
     * look the entry up by it; control threads follow, and avClientStop runs last, after every
     * thread using avIndex was stopped or timed out.
     */
    protected void releaseClientSession(ClientSession s) {
        stopSendAudioThread(s.clientIndex);
        stopAudioReceiveThread(s.clientIndex);
        stopSendVideoThread(s.clientIndex);
        stopReceiveVideoThread(s.clientIndex);

        // All four control threads are signalled before any join, so they stop concurrently.
        if (s.avClientStartThread != null) {
            s.avClientStartThread.terminate();
        }
        if (s.ioCtrlReceiveThread != null) {
            s.ioCtrlReceiveThread.terminate();
        }
        if (s.sendIOCtrlThread != null) {
            s.sendIOCtrlThread.terminate();
        }
        if (s.statusCheckThread != null) {
            s.statusCheckThread.terminate();
        }

        if (s.avClientStartThread != null) {
            try {
                // Joined without a timeout, so this blocks until run() returns; terminate above
                // has already called avClientExit on the session when one exists.
                s.avClientStartThread.join();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        s.avClientStartThread = null;

        if (s.ioCtrlReceiveThread != null) {
            try {
                s.ioCtrlReceiveThread.join(500);
                s.ioCtrlReceiveThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        s.ioCtrlReceiveThread = null;

        if (s.sendIOCtrlThread != null) {
            try {
                s.sendIOCtrlThread.join(500);
                s.sendIOCtrlThread.interrupt();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        s.sendIOCtrlThread = null;

        if (s.statusCheckThread != null) {
            try {
                s.statusCheckThread.join();
            } catch (NullPointerException | InterruptedException e) {
                P2PLogUtils.e("Client", e.toString());
            }
        }
        s.statusCheckThread = null;

        // IO-control commands still queued are discarded rather than sent.
        s.ioCtrlQueue.clear();

        if (s.avIndex >= 0) {
            AVAPIs.avClientStop(s.avIndex);
            P2PLogUtils.i("Client", "disconnect 2 avClientStop(" + "avIndex = " + s.avIndex + ")");
        }

        // With both ids at -1 the entry no longer matches any lookup and isConnected cannot report
        // it, even before disconnect clears the list.
        s.clientIndex = -1;
        s.avIndex = -1;
    }

    /**
     * A no-op if a send thread already exists or no entry has this clientIndex.
     */
    protected void startSendVideoThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.sendVideoThread == null) {
                s.sendVideoThread = new SendVideoThread(s);
                s.sendVideoThread.start();
            }
            break;
        }
    }

    /**
     * The field is nulled so a later start creates a new thread; the old one gets 500 ms to exit
     * and is then interrupted.
     */
    protected void stopSendVideoThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.sendVideoThread != null) {
                s.sendVideoThread.terminate();
                try {
                    // Wait for thread to die
                    s.sendVideoThread.join(500);
                    s.sendVideoThread.interrupt();
                } catch (NullPointerException | InterruptedException e) {
                    P2PLogUtils.e("Client", e.toString());
                }
            }
            s.sendVideoThread = null;

            break;
        }
    }

    /**
     * dropNonKeyFrame applies only when the thread is created; if one is already running the flag
     * is ignored.
     */
    protected void startReceiveVideoThread(int clientIndex, boolean dropNonKeyFrame) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.receiveVideoThread == null) {
                s.receiveVideoThread = new ReceiveVideoThread(s);
                s.receiveVideoThread.setDropNonKeyFrames(dropNonKeyFrame);
                s.receiveVideoThread.start();
            }
            break;
        }
    }

    /**
     * Same pattern as the send side: terminate, wait up to 500 ms, interrupt, then null the field.
     */
    protected void stopReceiveVideoThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.receiveVideoThread != null) {
                s.receiveVideoThread.terminate();
                try {
                    // Wait for thread to die
                    s.receiveVideoThread.join(500);
                    s.receiveVideoThread.interrupt();
                } catch (NullPointerException | InterruptedException e) {
                    P2PLogUtils.e("Client", e.toString());
                }
            }
            s.receiveVideoThread = null;

            break;
        }
    }

    /**
     * A no-op if the receive thread exists or the channel is unknown.
     */
    protected void startAudioReceiveThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.audioReceiveThread == null) {
                s.audioReceiveThread = new AudioReceiveThread(s);
                s.audioReceiveThread.start();
            }
            break;
        }
    }

    /**
     * The audio threads are joined without a timeout, so this returns only once the receive thread
     * has exited.
     */
    protected void stopAudioReceiveThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.audioReceiveThread != null) {
                s.audioReceiveThread.terminate();
                try {
                    // Wait for thread to die
                    s.audioReceiveThread.join();
                } catch (NullPointerException | InterruptedException e) {
                    P2PLogUtils.e("Client", e.toString());
                }
            }
            s.audioReceiveThread = null;

            break;
        }
    }

    /**
     * A no-op if the send thread exists or the channel is unknown.
     */
    protected void startSendAudioThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.sendAudioThread == null) {
                s.sendAudioThread = new SendAudioThread(s);
                s.sendAudioThread.start();
            }
            break;
        }
    }

    /**
     * Blocks until the send thread exits; the field is then nulled so addAudioData calls stop
     * reaching it.
     */
    protected void stopSendAudioThread(int clientIndex) {
        for (ClientSession s : clientSessions) {
            if (s.clientIndex != clientIndex) {
                continue;
            }

            if (s.sendAudioThread != null) {
                s.sendAudioThread.terminate();
                // Wait for thread to die
                try {
                    s.sendAudioThread.join();
                } catch (NullPointerException | InterruptedException e) {
                    P2PLogUtils.e("Client", e.toString());
                }
            }
            s.sendAudioThread = null;

            break;
        }
    }

    /**
     * The command is only queued for SendIOCtrlThread; with no matching channel it is silently
     * dropped.
     */
    protected void sendIOCtrl(int channelId, int ioCtrlType, byte[] data) {
        for (ClientSession s : clientSessions) {
            if (channelId != s.clientIndex) {
                continue;
            }

            s.ioCtrlQueue.enqueue(ioCtrlType, data);
            break;
        }
    }

    /**
     * Data is dropped when the channel is unknown or startSendAudioThread has not been called for
     * it.
     */
    protected void sendAudioData(int channelId, byte[] data, int size, long uTimestamp) {
        for (ClientSession s : clientSessions) {
            if (channelId != s.clientIndex) {
                continue;
            }

            if (s.sendAudioThread != null) {
                s.sendAudioThread.addAudioData(data, size, uTimestamp);
            }
            break;
        }
    }

    /**
     * Frames are dropped when the channel is unknown or startSendVideoThread has not been called
     * for it.
     */
    protected void sendVideoData(int channelId, byte[] data, boolean isKeyFrame, long uTimestamp) {
        for (ClientSession s : clientSessions) {
            if (channelId != s.clientIndex) {
                continue;
            }

            if (s.sendVideoThread != null) {
                s.sendVideoThread.addVideoData(data, isKeyFrame, uTimestamp);
            }
            break;
        }
    }

    /**
     * True only once AvClientStartThread has stored a non-negative avIndex; false for an unknown
     * channel, while setup is in progress, or after a failed start.
     */
    protected boolean isConnected(int channelId) {
        for (ClientSession s : clientSessions) {
            if (channelId != s.clientIndex) {
                continue;
            }

            return s.avIndex >= 0;
        }
        return false;
    }

    /**
     * Per-channel state: a null thread field means that worker is not running, and -1 in
     * clientIndex or avIndex means unassigned or released.
     */
    class ClientSession {
        public AvClientStartThread avClientStartThread;
        public IOCtrlReceiveThread ioCtrlReceiveThread;
        public ReceiveVideoThread receiveVideoThread;
        public AudioReceiveThread audioReceiveThread;
        public SendAudioThread sendAudioThread;
        public StatusCheckThread statusCheckThread;
        public SendVideoThread sendVideoThread;
        public SendIOCtrlThread sendIOCtrlThread;
        public IOCtrlQueue ioCtrlQueue;
        public String password;
        public String deviceUid;
        public int clientIndex = -1;
        public int avIndex = -1;

        ClientSession() {
            ioCtrlQueue = new IOCtrlQueue();
        }
    }

    /**
     * Polls every 100 ms until ConnectThread publishes a non-negative sessionId, then makes
     * exactly one avNewClientStart attempt and exits whatever the outcome; if the connect failed,
     * sessionId stays negative and it polls until terminate.
     */
    private class AvClientStartThread extends Thread {
        private boolean running = true;
        private final Object lock = new Object();
        private ClientSession mSession;
        public AvClientStartThread(ClientSession session) {
            mSession = session;
        }

        /**
         * avClientExit is called only when a session exists, aimed at a start that may be in
         * progress; notify wakes the 100 ms wait so the loop sees running == false at once.
         */
        public void terminate() {
            running = false;
            if (sessionId >= 0) {
                AVAPIs.avClientExit(sessionId, mSession.clientIndex);
                P2PLogUtils.i("Client", "disconnect 1 avClientExit(" + sessionId + ", " + mSession.clientIndex + ")");
            }

            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void run() {
            P2PLogUtils.i("Client", "===ThreadAVClientStart start===");

            while (running) {
                // Wait for session handle to be valid
                if (sessionId < 0) {
                    synchronized (lock) {
                        try {
                            lock.wait(100);
                        } catch (NullPointerException e) {
                            P2PLogUtils.e("Client", e.toString());
                        } catch (InterruptedException e) {
                            P2PLogUtils.e("Client", e.toString());
                        }
                    }
                    continue;
                }

                // ====================================================================
                // Start a new av client on the session handle
                // ====================================================================
                // 30 second timeout
                int result;
                int timeout_sec = 30;
                // One-element arrays serve as out-parameters for avNewClientStart; here their
                // values are only logged.
                final int[] pServType = {-1};
                final int[] pResend = {-1};
                final int[] pbIOTCConnectType = {-1};

                // Listeners get state 1 before the attempt, then state 2 with avIndex on success
                // or state 3 with the error code, the same codes ConnectThread uses.
                for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                    TUTKP2P.TK_getClientListeners().get(i).receiveClientStartInfo(deviceUid, -1, 1);
                }

                // Logs in with the fixed account admin and the channel's own password.
                result = AVAPIs.avNewClientStart(sessionId, "admin", mSession.password, timeout_sec, pServType, mSession.clientIndex, pResend, pbIOTCConnectType);
                P2PLogUtils.i("Client", "avNewClientStart(" + " account = " + "admin"
                        + " password = ****"
                        + " channel = " + mSession.clientIndex + ")" + " in mSID(" + sessionId + ") returns " + result
                        + " servType = " + pServType[0]
                        + " bResend = " + pResend[0]
                        + " bNewClient = " + pbIOTCConnectType[0]);

                // A result of 0 or more is the AV index; the loop breaks after either outcome, so
                // there is no retry.
                if (result >= 0) {
                    mSession.avIndex = result;
                    for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                        TUTKP2P.TK_getClientListeners().get(i).receiveClientStartInfo(deviceUid, mSession.avIndex, 2);
                    }
                    break;
                }

                for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                    TUTKP2P.TK_getClientListeners().get(i).receiveClientStartInfo(deviceUid, result, 3);
                }
                break;
            }
            P2PLogUtils.i("Client", "===ThreadAVClientStart exit===");
        }
    }

    /**
     * Makes one connect attempt with no retry. Listeners receive state 1 before the attempt, then
     * state 2 with the new sessionId or state 3 with the error code, unless terminate() came first:
     * then a session it still gets is closed and nothing more is told.
     */
    private class ConnectThread extends Thread {
        private boolean running = true;
        /**
         * Captured when the thread is constructed, so a later connect call that changes deviceUid
         * does not change which device this thread dials.
         */
        private final String uid = deviceUid;

        /**
         * Synchronized with the checks in run(): either run sees running == false and closes what
         * it obtained, or terminate sees the id run published and stops that connect.
         */
        public synchronized void terminate() {
            running = false;
            // Stop a connect that is still pending on the obtained session id
            if (pendingSessionId >= 0) {
                IOTCAPIs.IOTC_Connect_Stop_BySID(pendingSessionId);
                P2PLogUtils.i("Client", "disconnect 4 IOTC_Connect_Stop_BySID(" + "nGet_SID = " + pendingSessionId + ")");
            }
        }

        @Override
        public void run() {
            P2PLogUtils.i("Client", "===ThreadConnect start=== mDeviceUID " + deviceUid);

            for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                // Reports the current sessionId, which is normally still -1 at this point.
                TUTKP2P.TK_getClientListeners().get(i).receiveConnectInfo(deviceUid, sessionId, 1);
            }

            // Get a valid id to use to connect to a specific device
            int sid = IOTCAPIs.IOTC_Get_SessionID();
            // If terminate ran while IOTC_Get_SessionID was in progress, a valid id obtained here
            // is closed and nothing is published.
            synchronized (this) {
                if (!running) {
                    if (sid >= 0) {
                        IOTCAPIs.IOTC_Session_Close(sid);
                    }
                    return;
                }
                // Published under the lock so terminate can reach it; a negative error value is
                // stored here too.
                pendingSessionId = sid;
            }

            if (sid >= 0) {
                // This is the connect that terminate stops through IOTC_Connect_Stop_BySID on
                // pendingSessionId.
                int result = IOTCAPIs.IOTC_Connect_ByUID_Parallel(uid, sid);
                synchronized (this) {
                    if (!running) {
                        if (result >= 0) {
                            IOTCAPIs.IOTC_Session_Close(result);
                        }
                        return;
                    }
                    // A negative result is stored unchanged, so sessionId carries the error code
                    // and AvClientStartThread keeps waiting.
                    sessionId = result;
                    pendingSessionId = -1;       // reset because the pending connect is done
                }
                P2PLogUtils.i("Client", "IOTC_Connect_ByUID_Parallel == " + sessionId);

                if (sessionId >= 0) {
                    for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                        TUTKP2P.TK_getClientListeners().get(i).receiveConnectInfo(deviceUid, sessionId, 2);
                    }
                } else {
                    for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
                        TUTKP2P.TK_getClientListeners().get(i).receiveConnectInfo(deviceUid, sessionId, 3);
                    }
                }

                P2PLogUtils.i("Client", "===ThreadConnect exit===");
            } else {
                // Here pendingSessionId holds the negative value from IOTC_Get_SessionID, and
                // listeners receive neither state 2 nor state 3.
                P2PLogUtils.e("Client", "===ThreadConnect exit=== IOTC_Get_SessionID " + pendingSessionId);
            }
        }
    }
}
