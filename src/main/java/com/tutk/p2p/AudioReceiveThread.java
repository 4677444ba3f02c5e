/*
 * Runs one audio receive loop for either a client-side session or a device-side session, whichever
 * constructor was used. It waits, polling once a second, until that session's AV index is
 * non-negative. On the client side it then queues a request to open the audio stream. It clears
 * the audio buffer and repeatedly pulls frames, handing a copy of each to the matching listeners.
 * terminate() clears the running flag and wakes any timed wait, so the loops end on their next
 * check. On exit the client side queues the matching close request and clears the buffer again.
 */
package com.tutk.p2p;

import com.tutk.IOTC.AVAPIs;
import com.tutk.p2p.utils.AVIOCTRLDEFs;
import com.tutk.p2p.utils.P2PLogUtils;
import com.tutk.p2p.utils.Packet;

class AudioReceiveThread extends Thread {
	/**
	 * Volatile so that terminate(), called from another thread, is seen by the loops in run()
	 * without locking.
	 */
	private volatile boolean running = true;
	private SessionInfo.ClientSession session;
	private DeviceManager.ClientSession clientSession;
	/**
	 * Used only for timed waits, so notify() in terminate() can cut a pending wait short.
	 */
	private final Object lock = new Object();

	public AudioReceiveThread(SessionInfo.ClientSession _session) {
		session = _session;
	}

	public AudioReceiveThread(DeviceManager.ClientSession _clientSession) {
		clientSession = _clientSession;
	}

	private int getAvIndex() {
		// Read afresh on each call so the loops notice when the index becomes valid, or when it is
		// reset to -1 on release.
		return ( session == null) ? clientSession.avServerIndex : session.avIndex;
	}

	public void terminate() {
		running = false;
		synchronized (lock) {
			lock.notify();
		}
	}

	public void run() {
		super.run();
		P2PLogUtils.i("ThreadReceiveAudio", "===ThreadReceiveAudio start===");
		// wait start receive audio
		while (running) {
			// Until the connection sets the index, each pass waits up to 1000 ms.
			if ( getAvIndex() < 0) {
				synchronized (lock) {
					try {
						lock.wait(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			else {
				break;
			}
		}
		
		// Data
		
		byte[] avRecvAudioBuff = new byte[1024];
		byte[] avFrameInfo = new byte[16];
		// Single-element out-parameter that receives the number of each received frame.
		int[] avRecvFrmNoArray = new int[1];
		
		// Open audio
		if (running && (session != null) && (session.avIndex >= 0)) {
			session.ioCtrlQueue.enqueue(
					768, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(session.avIndex));
		}
		// Clear audio
		if (getAvIndex() >= 0) {
			// Drops audio buffered before this point, so listeners get only frames received from
			// now on.
			AVAPIs.avClientCleanAudioBuf(getAvIndex());
		}
		// Receive audio data
		
		while (running) {
			// A negative index, for example after the session is released, ends the loop and goes
			// to the close step.
			if ( getAvIndex() >= 0) {
				int nRet = AVAPIs.avRecvAudioData(getAvIndex(),
						avRecvAudioBuff, avRecvAudioBuff.length, avFrameInfo, avFrameInfo.length,
						avRecvFrmNoArray);

				if (nRet > 0) {
					// Copies only the nRet valid bytes, because the receive buffer is overwritten
					// by the next frame.
					byte[] pData = new byte[nRet];
					System.arraycopy(avRecvAudioBuff, 0, pData, 0, nRet);
					
					// Time
					long timeMillis = Packet.byteArrayToLong_Little(avFrameInfo, 8);					
					
					// The time value read at byte offset 8 of the frame info, together with the
					// frame number, is passed to the listeners alongside the data.
					if ( session != null) {
						for (int i = 0; i < TUTKP2P.TK_getClientListeners().size(); i++) {
							TUTKP2P.TK_getClientListeners().get(i)
									.receiveAudioInfo(session.deviceUid, session.clientIndex, pData, timeMillis, avRecvFrmNoArray[0]);
						}
					}
					
					if( clientSession != null) {
						for (int i = 0; i < TUTKP2P.TK_getDeviceListeners().size(); i++) {
							TUTKP2P.TK_getDeviceListeners()
									.get(i)
									.receiveAudioInfo(clientSession.sid, pData, timeMillis, avRecvFrmNoArray[0]);
						}
					}
					
				}

				else {
					// AV_ER_DATA_NOREADY and AV_ER_BUFPARA_MAXSIZE_INSUFF retry after 4 ms. Any other
					// error is logged and retried after 33 ms.
					switch (nRet) {
					case AVAPIs.AV_ER_DATA_NOREADY:
						try {
							synchronized (lock) {
								lock.wait(4);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					case AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF:
						P2PLogUtils.e("ThreadReceiveAudio",
								" AV_ER_BUFPARA_MAXSIZE_INSUFF ");
						try {
							synchronized (lock) {
								lock.wait(4);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						break;
					default: {
						P2PLogUtils.e("ThreadReceiveAudio", " avRecvAudioData error "
								+ nRet);
						try {
							synchronized (lock) {
								lock.wait(33);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
						break;
					}
				}
			}
			else {
				break;
			}
		}
		
		// Close audio
		if (session != null && (session.avIndex >= 0)) {
			// The close request (type 769) and the buffer clear happen only on the client side,
			// and only while the session's index is still non-negative.
			session.ioCtrlQueue.enqueue(
					769, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(session.avIndex));

			AVAPIs.avClientCleanAudioBuf(session.avIndex);
		}

		P2PLogUtils.i("ThreadReceiveAudio", "===ThreadReceiveAudio exit===");
	}

}
