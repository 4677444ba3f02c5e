/*
 * Handles the device side of the P2P link. A listen thread accepts incoming IOTC sessions, and
 * each new session ID gets a ClientSession that holds its worker threads and its IOCtrl queue.
 * addClient starts the AV server, session check, IOCtrl send/receive and status threads. The media
 * threads (video send/receive, audio receive, speaking) are started and stopped on request by
 * session ID. Each lookup scans a snapshot array of the synchronized list. releaseSession stops
 * the media threads, signals the session threads, joins them with time limits and only then closes
 * the IOTC session.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.OnLineResultCBListener;
import com.tutk.p2p.utils.P2PLogUtils;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

class DeviceManager {

	/**
	 * Synchronized list of live sessions; addClient keeps the sid values unique.
	 */
	private List<ClientSession> clientSessions = Collections
			.synchronizedList(new Vector<ClientSession>());
	/**
	 * Null while not listening; checkDeviceOnline treats null as "not started".
	 */
	private ListenThread listenThread;

	/**
	 * Per-connection state that the worker threads read and write through these public fields.
	 */
	class ClientSession {
		public int sid = -1;
		public int serviceType = -1;
		/**
		 * Stays -1 until AvServerThread stores the result of avNewServStart, and is set back to -1
		 * on release. The receive threads wait for it to turn non-negative.
		 */
		public int avServerIndex = -1;
		
		
		public SessionCheckThread clientCheckThread;
		public StatusCheckThread timerThread;

		public ReceiveVideoThread videoShowThread;
		public SendVideoThread sendVideoThread;
		public AudioReceiveThread audioReceiveThread;
		public SendAudioThread speakThread;		
		public SendIOCtrlThread ioCtrlSendThread;
		public IOCtrlReceiveThread ioCtrlReceiveThread;
		public AvServerThread avServerThread;
				
		/**
		 * Holds outgoing IOCtrl messages queued by sendIOCtrl; it is cleared when the session is
		 * released.
		 */
		public IOCtrlQueue ioCtrlQueue = new IOCtrlQueue();
		
	}

	private class ListenThread extends Thread {
		private volatile boolean running = true;
		private final Object lock = new Object();

		public void terminate() {
			running = false;
			synchronized (lock) {
				lock.notify();
			}
			// IOTC_Listen blocks, so this call releases the pending wait and lets the loop see
			// that running is false.
			IOTCAPIs.IOTC_Listen_Exit();
		}

		public void run() {
			super.run();

			P2PLogUtils.i("Device", "===ThreadListen startConnectClient===");

			while (running) {

				// Every result, negative error codes included, is reported to the listeners; only
				// a non-negative sid creates a session.
				int sid = IOTCAPIs.IOTC_Listen(0);// wait
				P2PLogUtils.i("Device", " IOTCAPIs.IOTC_Listen mSID " + sid);
				
				for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
					TUTKP2P.TK_getDeviceListeners().get(i)
							.receiveIOTCListenInfo(sid);
				}

				if (sid >= 0) {
					addClient(sid, 0);
				}

			}

			P2PLogUtils.i("Device", "===ThreadListen exit===");
		}
	}

	private class AvServerThread extends Thread {
		private boolean running = true;
		private final Object lock = new Object();
		private ClientSession clientSession;

		public AvServerThread( ClientSession _clientSession) {
			super();			
			clientSession = _clientSession;
		}

		public void terminate() {
			running = false;
			synchronized (lock) {
				lock.notify();
			}
			// With a valid index the server is stopped; with none yet, avServExit is called with
			// the sid and service type instead.
			if (clientSession.avServerIndex >= 0) {
				AVAPIs.avServStop(clientSession.avServerIndex);
				P2PLogUtils.i("Device", "===ThreadAVServerStart avServStop===");
			} else {
				AVAPIs.avServExit(clientSession.sid, clientSession.serviceType);
				P2PLogUtils.i("Device", "===ThreadAVServerStart avServExit===");
			}
		}

		public void run() {
			super.run();
			P2PLogUtils.i("Device", "===ThreadAVServerStart startConnectClient===");
			// The two arrays are out-parameters that receive the resend flag and the service type
			// from the call.
			int timeOut_sec = 60;
			int[] bResendArray = { -1 };
			int[] servTypeArray = { -1 };
			
			int avIndex = AVAPIs.avNewServStart(clientSession.sid, "admin",
					"<password>", timeOut_sec, 0,
					clientSession.serviceType, bResendArray, servTypeArray);			
			P2PLogUtils.i("Device", "===avNewServStart avIndex === " + avIndex
					+ " bResend = " + bResendArray[0]);

			// The result is stored even when it is negative. A failed start therefore leaves an
			// error code here, and the waiting threads keep polling.
			clientSession.avServerIndex = avIndex;
			if (avIndex >= 0) {
				AVAPIs.avServSetResendSize(avIndex, 128);
				// Listeners receive status 2 with the index on success, or status 3 with the error
				// code on failure.
				for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
					TUTKP2P.TK_getDeviceListeners()
							.get(i)
							.receiveAvServerStart(
									clientSession.sid,
									avIndex,
									2);
				}
			} else {
				for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
					TUTKP2P.TK_getDeviceListeners()
							.get(i)
							.receiveAvServerStart(
									clientSession.sid,
									avIndex,
									3);
				}
			}

			P2PLogUtils.i("Device", "===ThreadAVServerStart exit===");
		}
	}
	// ==================================================
	// Private
	// ==================================================

	protected void startListening() {
		// A second call while a listen thread exists does nothing.
		if (listenThread == null) {
			listenThread = new ListenThread();
			listenThread.start();
		}
	}

	protected void stopListening() {
		if (listenThread != null) {
			// terminate() unblocks IOTC_Listen first, and then join waits with no time limit for
			// the loop to exit.
			listenThread.terminate();

			try {
				listenThread.join();
			} catch (InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		// Cleared in every case so that startListening can create a fresh thread.
		listenThread = null;
	}
	
	protected void checkDeviceOnline(String uid, long nTimeOut) {
		// Without a listen thread, no check is made; listeners get result -1 for the uid at once.
		if (listenThread == null) {
			for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
				TUTKP2P.TK_getDeviceListeners().get(i)
						.receiveOnLineInfo(uid, -1);
			}
			return;
		}

		IOTCAPIs apis = new IOTCAPIs();
		// Each callback converts the returned ID bytes back to a string and reports it with the
		// result code to every device listener.
		apis.setOnLineResultCBListener(new OnLineResultCBListener() {
			
			@Override
			public void onLineResultCB(int nResult, byte[] mDID) {
				
				for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
					TUTKP2P.TK_getDeviceListeners().get(i)
							.receiveOnLineInfo(new String(mDID), nResult);
				}
			}
		});	
		// The long timeout is cast to int, so a value above Integer.MAX_VALUE wraps around.
		IOTCAPIs.IOTC_Check_Device_On_Line(uid , (int)nTimeOut, uid.getBytes(), apis);
	}

	
	/**
	 * Synchronized on the manager, so two calls for the same sid cannot both pass the duplicate
	 * check; a sid that is already present is ignored.
	 */
	private synchronized void addClient(int mSID, int mServType) {
		boolean isExit = false;
		
		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				isExit = true;
				break;
			}
		}
		
		if ( isExit == false ) {
			ClientSession clientSession = new ClientSession();
			clientSession.sid = mSID;
			clientSession.serviceType = mServType;
			
			// AV-Server thread
			clientSession.avServerThread = new AvServerThread(clientSession);
			// The AV server thread starts first, because IOCtrlReceiveThread waits for the
			// avServerIndex that it sets.
			clientSession.avServerThread.start();

			// Client thread
			clientSession.clientCheckThread = new SessionCheckThread(clientSession);
			clientSession.clientCheckThread.start();

			// IOCtrl-Send thread
			clientSession.ioCtrlSendThread = new SendIOCtrlThread(clientSession);
			clientSession.ioCtrlSendThread.start();

			// IOCtrl-Receive thread
			clientSession.ioCtrlReceiveThread = new IOCtrlReceiveThread( clientSession);
			clientSession.ioCtrlReceiveThread.start();

			// Timer thread
			clientSession.timerThread = new StatusCheckThread(clientSession);
			clientSession.timerThread.start();

			// The session is added only after all five threads have started, so by-sid lookups
			// cannot find it until then.
			clientSessions.add(clientSession);
		}
		
	}

	/**
	 * The stop calls find this session by sid in clientSessions, so it must still be in the list.
	 * That is why disconnectClient removes it only after this method returns.
	 */
	private synchronized void releaseSession(ClientSession clientSession) {
		stopSpeaking(clientSession.sid);
		stopListener(clientSession.sid);
		stopSendVideo(clientSession.sid);
		stopReceiveVideo(clientSession.sid);

		// notify to release
		if (clientSession.clientCheckThread != null)
			clientSession.clientCheckThread.terminate();

		// All threads are signalled before any join, so they shut down in parallel rather than one
		// after another.
		if (clientSession.avServerThread != null)
			clientSession.avServerThread.terminate();

		if (clientSession.ioCtrlSendThread != null)
			clientSession.ioCtrlSendThread.terminate();

		if (clientSession.ioCtrlReceiveThread != null)
			clientSession.ioCtrlReceiveThread.terminate();

		if (clientSession.timerThread != null)
			clientSession.timerThread.terminate();

		// join
		if (clientSession.clientCheckThread != null) {
			try {
				// Waits at most 500 ms, then interrupts whether or not the thread has ended; the
				// same pattern follows for each thread below.
				clientSession.clientCheckThread.join(500);
				clientSession.clientCheckThread.interrupt();
			} catch (InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		clientSession.clientCheckThread = null;
		
		if (clientSession.avServerThread != null) {
			try {
				clientSession.avServerThread.join(500);
				clientSession.avServerThread.interrupt();
			} catch (InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		clientSession.avServerThread = null;

		if (clientSession.ioCtrlSendThread != null) {
			try {
				clientSession.ioCtrlSendThread.join(500);
				clientSession.ioCtrlSendThread.interrupt();
			} catch (InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		clientSession.ioCtrlSendThread = null;

		if (clientSession.ioCtrlReceiveThread != null) {
			try {
				clientSession.ioCtrlReceiveThread.join(500);
				clientSession.ioCtrlReceiveThread.interrupt();
			} catch (NullPointerException  | InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		clientSession.ioCtrlReceiveThread = null;

		if (clientSession.timerThread != null) {
			try {
				clientSession.timerThread.join(500);
				clientSession.timerThread.interrupt();				
			} catch (NullPointerException  | InterruptedException e) {
				P2PLogUtils.e("Device", e.toString());
			}
		}
		clientSession.timerThread = null;

		// Pending IOCtrl messages are dropped once the send thread has been stopped.
		clientSession.ioCtrlQueue.clear();

		if (clientSession.sid >= 0) {
			// The session is closed last, after the threads using the sid have been signalled and
			// joined.
			IOTCAPIs.IOTC_Session_Close(clientSession.sid);
			P2PLogUtils.i("Device", "IOTC_Session_Close(nSID = " + clientSession.sid + ")");
		}

		// Reset so that isConnectedClient and the waiting loops treat the session as gone.
		clientSession.avServerIndex = -1;
	}

	/**
	 * An unknown sid only logs an error. A known sid is released first and then removed from the
	 * list.
	 */
	protected void disconnectClient(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				releaseSession(clientSession);		

				clientSessions.remove(clientSession);

				isExit = true;
				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " disConnectClient error ! not found this sid " + mSID);
		}

	}

	protected void disconnectAll() {

		// Releases each session in a snapshot, then empties the list.
		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			releaseSession(clientSession);		
		}

		clientSessions.clear();
	}

	protected void startSendVideo(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				// At most one sender runs per session; a second start only logs an error.
				if (clientSession.sendVideoThread == null) {
					clientSession.sendVideoThread = new SendVideoThread( clientSession);
					clientSession.sendVideoThread.start();
				} else {
					P2PLogUtils.e("Device", " startSendVideo error ! this sid " + mSID
							+ " has already start send video");
				}
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " startSendVideo error not found this sid " + mSID);
		}
	}

	protected void stopSendVideo(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.sendVideoThread != null) {
					clientSession.sendVideoThread.terminate();

					try {
						// Unlike the 500 ms joins used for the receive threads, this join has no
						// time limit, so the call blocks until the sender exits.
						clientSession.sendVideoThread.join();
					} catch (NullPointerException | InterruptedException e) {
						P2PLogUtils.e("Device", e.toString());
					}

				} else {
					P2PLogUtils.e("Device", " stopSendVideo error ! this sid " + mSID
							+ " has already stop send video");
				}

				// Cleared in both branches so that a later start creates a new thread.
				clientSession.sendVideoThread = null;
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " stopSendVideo error not found this sid " + mSID);
		}
	}

	protected void startReceiveVideo(int mSID, boolean isDropFrame) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.videoShowThread == null) {
					clientSession.videoShowThread = new ReceiveVideoThread(
							clientSession);
					// The frame-dropping choice is applied before start(), so it is in place from
					// the first frame.
					clientSession.videoShowThread.setDropNonKeyFrames(isDropFrame);
					clientSession.videoShowThread.start();
				} else {
					P2PLogUtils.e("Device", " startReceiveVideo error ! this sid " + mSID
							+ " has already start show");
				}
				isExit = true;
				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " startReceiveVideo error not found this sid " + mSID);
		}
	}

	protected void stopReceiveVideo(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.videoShowThread != null) {
					clientSession.videoShowThread.terminate();

					try {
						// Waits 500 ms and then interrupts, so the stop call cannot block for
						// long.
						clientSession.videoShowThread.join(500);
						clientSession.videoShowThread.interrupt();						
					} catch (NullPointerException | InterruptedException e) {
						P2PLogUtils.e("Device", e.toString());
					}

				} else {
					P2PLogUtils.e("Device", " stopReceiveVideo error ! this sid " + mSID
							+ " has already stop show");
				}

				clientSession.videoShowThread = null;
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " stopReceiveVideo error not found this sid " + mSID);
		}
	}

	protected void startListener(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.audioReceiveThread == null) {
					// The device-side audio receiver waits for avServerIndex to become valid
					// before it receives anything.
					clientSession.audioReceiveThread = new AudioReceiveThread(clientSession);
					clientSession.audioReceiveThread.start();
				} else {
					P2PLogUtils.e("Device", " startListener error ! this sid " + mSID
							+ " has already start listener");
				}
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " startListener error not found this sid " + mSID);
		}
	}

	protected void stopListener(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.audioReceiveThread != null) {
					clientSession.audioReceiveThread.terminate();

					try {
						clientSession.audioReceiveThread.join(500);
						clientSession.audioReceiveThread.interrupt();
					} catch (NullPointerException | InterruptedException e) {
						P2PLogUtils.e("Device", e.toString());
					}
				} else {
					P2PLogUtils.e("Device", " stopListener error ! this sid " + mSID
							+ " has already stop listener");
				}

				clientSession.audioReceiveThread = null;
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " stopListener error not found this sid " + mSID);
		}
	}

	protected void startSpeaking(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.speakThread == null) {
					clientSession.speakThread = new SendAudioThread(clientSession);
					clientSession.speakThread.start();
				} else {
					P2PLogUtils.e("Device", " startSpeaking error ! this sid " + mSID
							+ " has already start speaking");
				}
				isExit = true;

				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " startSpeaking error not found this sid " + mSID);
		}
	}

	protected void stopSpeaking(int mSID) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (clientSession.sid == mSID) {
				if (clientSession.speakThread != null) {
					clientSession.speakThread.terminate();
					
					try {
						// No time limit here either; this waits until the speaking thread exits.
						clientSession.speakThread.join();
					} catch (NullPointerException | InterruptedException e) {
						P2PLogUtils.e("Device", e.toString());
					}
				} else {
					P2PLogUtils.e("Device", " stopSpeaking error ! this sid " + mSID
							+ " has already stop speaking");
				}

				clientSession.speakThread = null;
				isExit = true;
				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " stopSpeaking error not found this sid " + mSID);
		}
	}

	protected void sendIOCtrl(int mSID, int mType, byte[] mData) {
		boolean isExit = false;

		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (mSID == clientSession.sid) {
				// Only enqueues the message on the session's queue; nothing is sent by this call
				// itself.
				clientSession.ioCtrlQueue.enqueue(mType, mData);

				isExit = true;
				break;
			}
		}

		if (isExit == false) {
			P2PLogUtils.e("Device", " sendIOCtrl error not found this sid " + mSID);
		}
	}

	protected void sendSpeakData(int sid, byte[] data, int length, long timeMillis) {
		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			// Data is dropped without logging if the sid is unknown or speaking has not started.
			if (sid == clientSession.sid && clientSession.speakThread != null) {
				clientSession.speakThread.addAudioData(data, length, timeMillis);
				return;
			}
		}
	}

	protected void sendVideoData(int sid, byte[] data, boolean isIFrame, long timeMillis) {
		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			// Frames are dropped without logging if the sid is unknown or no sender is running.
			if (sid == clientSession.sid && clientSession.sendVideoThread != null) {
				clientSession.sendVideoThread.addVideoData(data, isIFrame, timeMillis);
				return;
			}
		}
	}

	protected boolean isConnectedClient(int sid) {
		for (ClientSession clientSession : clientSessions.toArray(new ClientSession[0])) {
			if (sid == clientSession.sid) {
				// True only after a successful server start. The index is -1 before the start, a
				// negative code after a failure, and -1 again after release.
				return clientSession.avServerIndex >= 0;
			}
		}

		P2PLogUtils.e("Device", " isConnectedClient error not found this sid " + sid);
		return false;
	}

}
