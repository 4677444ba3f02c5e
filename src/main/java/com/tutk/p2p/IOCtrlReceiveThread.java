/*
 * Receives IOCtrl messages for one session, on either the client side or the device side, and
 * passes them on. Like the audio receiver, it polls once a second until the session's AV index is
 * non-negative and then loops on avRecvIOCtrl. On the device side, some message types start or
 * stop that session's media threads through the TUTKP2P instance. On both sides, a copy of each
 * payload goes to the matching listeners. terminate() clears the flag and wakes any timed wait.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.p2p.utils.AVIOCTRLDEFs;
import com.tutk.p2p.utils.P2PLogUtils;
import com.tutk.p2p.utils.Packet;

class IOCtrlReceiveThread extends Thread {
	/**
	 * Volatile so that terminate() from another thread is seen by both loops.
	 */
	private volatile boolean running = true;
	private final int clientIndex = 0;
	
	private SessionInfo.ClientSession session;
	private DeviceManager.ClientSession clientSession;
	private final Object lock = new Object();
	
	public IOCtrlReceiveThread(SessionInfo.ClientSession _session) {
		session = _session;
	}
	
	public IOCtrlReceiveThread(DeviceManager.ClientSession _clientSession) {
		clientSession = _clientSession;
	}
    
    private int getAvIndex() {
    	// Read on every call, so a reset to -1 on release is noticed.
    	return ( session == null ) ? clientSession.avServerIndex : session.avIndex;
    }

	public void terminate() {
		running = false;		
		synchronized (lock) {
			lock.notify();
		}
	}

	public void run() {
		P2PLogUtils.i("ThreadReceiveIOCtrl", "===ThreadReceiveIOCtrl start===");

		// wait start thread receive io ctrl
		while (running) {
			// Waits up to 1000 ms per pass until the connection sets the index.
			if (getAvIndex() < 0) {
				synchronized (lock) {
					try {
						lock.wait(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}				
				}
			} else {
				break;
			}
		}

		// Data
		
		while (running) {
			if (getAvIndex() >= 0) {
				int[] IOCtrlType = new int[1];
				// New buffers are allocated per call, and a message must fit in 1024 bytes.
				byte[] IOCtrlBuf = new byte[1024];
				int ret = AVAPIs.avRecvIOCtrl(getAvIndex(),
						IOCtrlType, IOCtrlBuf, IOCtrlBuf.length, 0);

				// A non-negative return is the payload length, so an empty message (ret 0) is
				// still dispatched with a zero-length array.
				if (ret >= 0) {
					P2PLogUtils.i("ThreadReceiveIOCtrl", "avReceiveIOCtrl("
							+ getAvIndex() + ", " + "0x"
							+ Integer.toHexString(IOCtrlType[0]) + ", "
							+ Packet.getHex(IOCtrlBuf, ret) + ")");

					byte[] pData = new byte[ret];
					System.arraycopy(IOCtrlBuf, 0, pData, 0,
							pData.length);

					if ( clientSession != null ) {
						// Device side only. Types 768 and 769, the same values the client-side
						// audio thread queues to open and close audio, start and stop this
						// session's speaking thread here. Type 1023 starts video receiving with
						// frame dropping off, and 1279 stops it.
						switch (IOCtrlType[0]) {
						case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START:
							TUTKP2P.TK_getInstance().TK_device_startSendVideo(clientSession.sid);
							break;
						case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP:
							TUTKP2P.TK_getInstance().TK_device_stopSendVideo(clientSession.sid);
							break;
						case 768:
							TUTKP2P.TK_getInstance().TK_device_startSpeaking(clientSession.sid);
							break;
						case 769:
							TUTKP2P.TK_getInstance().TK_device_stopSpeaking(clientSession.sid);
							break;
						case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTART:
							TUTKP2P.TK_getInstance().TK_device_startListener(clientSession.sid);
							break;
						case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP:
							TUTKP2P.TK_getInstance().TK_device_stopListener(clientSession.sid);
							break;
						case 1023:
							TUTKP2P.TK_getInstance().TK_device_startReceiveVideo(clientSession.sid, false);
							break;
						case 1279:
							TUTKP2P.TK_getInstance().TK_device_stopReceiveVideo(clientSession.sid);
							break;
						default:
							break;
						}
					}

					// Listeners are called after any start or stop above, so the media request has
					// already been made when they see the message.
					if ( session != null ) {
						for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
							TUTKP2P.TK_getClientListeners()
							.get(i).receiveIOCtrlDataInfo(session.deviceUid,
									session.clientIndex,
									IOCtrlType[0], pData);
						}
					}
					
					if(clientSession != null) {
						for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
							TUTKP2P.TK_getDeviceListeners()
							.get(i).receiveIOCtrlDataInfo(clientSession.sid,
									IOCtrlType[0], pData);
						}
					}
					
				}

				else {
					// Any negative return waits 100 ms before the next try; terminate() wakes the
					// wait early.
					try {
						synchronized (lock) {
							lock.wait(100);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		P2PLogUtils.i("ThreadReceiveIOCtrl", "===ThreadReceiveIOCtrl exit===");
	}

}
