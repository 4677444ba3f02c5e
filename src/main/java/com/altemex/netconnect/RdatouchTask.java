/*
 * Provisions nearby devices with Wi-Fi credentials by broadcasting one JSON UDP packet over and
 * over and collecting each reply as a result. executeForResults runs the blocking send-and-receive
 * loop on the caller's thread, while interrupt may be called from another thread. The two share
 * the interrupted flag and the socket reference, which interrupt closes to wake a blocked receive.
 * Each result goes to the listener as it arrives, and the returned list holds a single failed
 * entry when nothing answered.
 */
package com.altemex.netconnect;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 配网任务: 每 500 ms 在局域网广播一次 Wi-Fi 信息 (UDP, JSON: ssid, bssid, password, hidden),
 * 设备收到后向发送方应答自己的 bssid (UDP 文本). 最长等待 TIMEOUT_MS.
 */
public class RdatouchTask implements IRdatouchTask {
    private static final String TAG = "RdatouchTask";
    /** 设备监听的端口 */
    public static int DEVICE_PORT = 18266;
    /** 广播地址 */
    public static String BROADCAST_ADDRESS = "255.255.255.255";
    private static final int TIMEOUT_MS = 20000;
    private static final int INTERVAL_MS = 500;

    private final String mSsid;
    private final String mBssid;
    private final String mPassword;
    private final boolean mIsSsidHidden;
    /**
     * Read without locking on the executing thread, so set it before executeForResults starts.
     */
    private IRdatouchListener mListener;
    /**
     * volatile so that a flag set by interrupt on another thread is seen at the loop's next
     * condition check.
     */
    private volatile boolean mInterrupted;
    /**
     * Guarded by this object's lock and published so that interrupt can close the socket
     * executeForResults is blocked on.
     */
    private DatagramSocket mSocket;

    public RdatouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        mSsid = apSsid;
        mBssid = apBssid;
        mPassword = apPassword;
        mIsSsidHidden = isSsidHidden;
    }

    @Override
    public void setRdatouchListener(IRdatouchListener listener) {
        mListener = listener;
    }

    @Override
    public List<IRdatouchResult> executeForResults(int expectCount) {
        List<IRdatouchResult> results = new ArrayList<>();
        DatagramSocket socket = null;
        try {
            // Built once and resent unchanged every round; org.json's put leaves out a key whose
            // value is null.
            byte[] data = new JSONObject().put("ssid", mSsid).put("bssid", mBssid)
                    .put("password", mPassword).put("hidden", mIsSsidHidden).toString().getBytes("UTF-8");
            socket = new DatagramSocket();
            // Publishing under the lock pairs with the synchronized interrupt: either interrupt
            // sees this socket and closes it, or it ran earlier and its flag keeps the loop from
            // starting.
            synchronized (this) {
                mSocket = socket;
            }
            socket.setBroadcast(true);
            // The receive timeout also acts as the resend interval. With no replies each round
            // waits 500 ms, so a silent 20000 ms run sends about 20000 / 500 = 40 broadcasts.
            socket.setSoTimeout(INTERVAL_MS);
            DatagramPacket request = new DatagramPacket(data, data.length, InetAddress.getByName(BROADCAST_ADDRESS), DEVICE_PORT);
            // A reply longer than 256 bytes is cut to the buffer size.
            byte[] buffer = new byte[256];
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            // The loop stops on interrupt, once expectCount replies are in, or at the deadline. An
            // expectCount of 0 or less skips it entirely and yields the failed result. Every reply
            // packet counts, so a device that answers twice counts twice.
            while (!mInterrupted && results.size() < expectCount && System.currentTimeMillis() < end) {
                // A broadcast goes out before every receive, including right after a reply, so
                // quick replies make sends more frequent than one per 500 ms.
                socket.send(request);
                try {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    // Blocks for at most INTERVAL_MS; that timeout is caught just below, and the
                    // loop sends again.
                    socket.receive(reply);
                    // The trimmed reply text is taken as the device bssid, and the packet's source
                    // address as its address.
                    Result result = new Result(true, false, new String(reply.getData(), 0, reply.getLength(), "UTF-8").trim(), reply.getAddress());
                    results.add(result);
                    if (mListener != null) {
                        // Called inside the loop on the executing thread, so a slow listener
                        // delays the next broadcast.
                        mListener.onRdatouchResultAdded(result);
                    }
                } catch (SocketTimeoutException ignored) {
                }
            }
            socket.close();
        } catch (IOException | JSONException e) {
            // When interrupt closes the socket, send or receive throws a SocketException, which is
            // an IOException and ends up here; replies gathered before that are kept.
            Log.e(TAG, "executeForResults", e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        // An empty list becomes one failed result whose cancelled flag tells an interrupt apart
        // from a timeout or an error, so callers always get at least one entry.
        if (results.isEmpty()) {
            results.add(new Result(false, mInterrupted, null, null));
        }
        return results;
    }

    @Override
    public synchronized void interrupt() {
        // Setting the flag first means the loop stops at its next check even if the socket is not
        // yet published.
        mInterrupted = true;
        // Closing the socket ends a blocked receive at once instead of waiting out the 500 ms
        // timeout.
        if (mSocket != null) {
            mSocket.close();
        }
    }

    /**
     * Immutable result: success entries carry a bssid and an address, and the failure entry
     * carries null for both.
     */
    private static class Result implements IRdatouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }
    }
}
