/*
 * Shows live video from the first TUTK connection in App.sConnectList. initData registers
 * mClientListener and either starts video at once or connects first. The listener feeds frames to
 * the decoder and posts UI changes through mHandler to the main thread. showVideoOn remembers the
 * chosen preview in mShownPreview, so a later startVideo decodes into it, and switches decoding
 * when the preview changes. Recordings and snapshots go to timestamped files under the app's
 * external files. unbind and onDestory release the listener, the decoder and the timer when the
 * screen goes away.
 */
package cn.briroza.robot.app.czbb.logic;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.briroza.robot.app.czbb.common.App;
import cn.briroza.robot.app.czbb.netty.CallbackListener;
import cn.briroza.robot.app.czbb.netty.NettyClient;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.databinding.ActivityRobotMindBinding;

import com.tutk.IOTC.St_AvStatus;
import com.tutk.IOTC.St_SInfo;
import com.tutk.libTUTKMedia.CameraDecodePreview;
import com.tutk.libTUTKMedia.TUTKMedia;
import com.tutk.p2p.TUTKP2P;
import com.tutk.p2p.inner.OnP2PClientListener;

import java.io.File;

/**
 * 宝宝心情页的监控部分: shows the video of the device of the current call (App.sConnectList) in the
 * small or the full-screen preview, records it and takes snapshots. Without a call, or while the
 * device cannot be reached, the "nocontrol" cover shows.
 */
public class RobotMindLogic extends BasicLogic<ActivityRobotMindBinding> {
    /**
     * This is the same channel MainLogic uses when it connects to the device.
     */
    private static final int CHANNEL = 0;

    /**
     * True while the video is being recorded.
     */
    public boolean mIsRecord;

    /**
     * Holds the device uid of the first connection. It stays null when there is no call, and
     * startVideo then does nothing.
     */
    private String mUid;
    /**
     * Set when receiving starts and cleared only in unbind. It keeps startVideo from starting
     * twice, and it gates recording, snapshots and decoder switches.
     */
    private boolean mReceiving;
    private CameraDecodePreview mShownPreview;
    private long mRecordStart;
    /**
     * Bound to the main looper, so view updates posted from P2P callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mRecordTimer = new Runnable() {
        @Override
        public void run() {
            // Counts elapsed whole seconds. For example, 125 s shows as 02:05, since 125/60 = 2
            // and 125%60 = 5. Minutes are not capped at 59.
            long sec = (System.currentTimeMillis() - mRecordStart) / 1000;
            mDataBinding.recordTimeTx.setText(String.format("%02d:%02d", sec / 60, sec % 60));
            // The timer reposts itself every second until stopRecord or onDestory removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    private final OnP2PClientListener mClientListener = new OnP2PClientListener() {
        @Override
        public void receiveConnectInfo(String uid, int sid, int state) {
            // Only reports for this screen's uid count; a connect report with state 3 brings the
            // cover back.
            if (uid.equals(mUid) && state == 3) {
                showConnected(false);
            }
        }

        @Override
        public void receiveClientStartInfo(String uid, int avIndex, int state) {
            if (!uid.equals(mUid)) {
                return;
            }
            // For this uid, state 2 starts video and state 3 shows the cover; any other state is
            // ignored.
            if (state == 2) {
                startVideo();
            } else if (state == 3) {
                showConnected(false);
            }
        }

        @Override
        public void receiveSessionCheckInfo(String uid, St_SInfo info, int result) {
        }

        @Override
        public void receiveStatusCheckInfo(String uid, St_AvStatus status, int isBlock) {
        }

        @Override
        public void receiveIOCtrlDataInfo(String uid, int channel, int ioCtrlType, byte[] data) {
        }

        @Override
        public void sendIOCtrlDataInfo(String uid, int channel, int ioCtrlType, int result, byte[] data) {
        }

        @Override
        public void receiveVideoInfo(String uid, int channel, byte[] videoData, long timeStamp, int frameNumber, byte codec, boolean isIFrame) {
            // Frames from other uids are dropped. Frames for this uid go to the decoder, which
            // draws into the preview chosen in showVideoOn.
            if (uid.equals(mUid)) {
                TUTKMedia.TK_getInstance().TK_decode_onReceiveVideoData(mUid, videoData, timeStamp, frameNumber, isIFrame);
            }
        }

        @Override
        public void receiveAudioInfo(String uid, int channel, byte[] audioData, long timeStamp, int frameNumber) {
        }
    };

    public RobotMindLogic(Activity activity, ActivityRobotMindBinding dataBinding) {
        super(activity, dataBinding);
    }

    /**
     * Starts with the small view and the video of the call's device, once its connection is up.
     */
    public void initData() {
        // Runs first so that mShownPreview is set before any startVideo.
        showsmallview();
        // With no connection the cover shows and no listener is registered.
        if (App.sConnectList.isEmpty()) {
            showConnected(false);
            return;
        }
        mUid = App.sConnectList.get(0).getmDeviceUID();
        TUTKP2P p2p = TUTKP2P.TK_getInstance();
        p2p.TK_registerClientListener(mClientListener);
        // If the device is already connected, video starts now. Otherwise a connection is made
        // with the call's session, and the listener starts video later.
        if (p2p.TK_client_isConnected(mUid, CHANNEL)) {
            startVideo();
        } else {
            p2p.TK_client_connect(mUid, NettyClient.callBean.getPtopSession(), CHANNEL);
        }
    }

    private void startVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread, so repeated callbacks start receiving only
                // once.
                if (mUid == null || mReceiving) {
                    return;
                }
                mReceiving = true;
                showConnected(true);
                TUTKP2P.TK_getInstance().TK_client_startReceiveVideo(mUid, CHANNEL, false);
                // Decodes into the preview chosen last, which is the full-screen one if sizeup ran
                // before the connection came up.
                showVideoOn(mShownPreview);
            }
        });
    }

    private void showConnected(final boolean connected) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mDataBinding.nocontrol.setVisibility(connected ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Decodes the video into the given preview (the other one stops).
     */
    private void showVideoOn(CameraDecodePreview preview) {
        mShownPreview = preview;
        // Before receiving starts, only the choice is stored; startVideo applies it later.
        if (!mReceiving) {
            return;
        }
        // Decoding stops first, so only one preview decodes at a time.
        TUTKMedia.TK_getInstance().TK_decode_stopDecodeVideo(mUid);
        TUTKMedia.TK_getInstance().TK_decode_startDecodeVideo(preview, mUid, null, false);
    }

    public void startRecord() {
        if (!mReceiving) {
            Toast.makeText(mActivity, "视频未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The video is written to a file named video_ plus the current millisecond time plus .mp4,
        // under mediaDir.
        TUTKMedia.TK_getInstance().TK_video_startRecord(mUid, mediaFile("video_", ".mp4").getPath(), true);
        mIsRecord = true;
        mRecordStart = System.currentTimeMillis();
        mDataBinding.recordTimeLayout.setVisibility(View.VISIBLE);
        // The timer runs at once, showing 00:00, then updates every second.
        mHandler.post(mRecordTimer);
    }

    /**
     * special: the user stopped it, and is told where the video went.
     */
    public void stopRecord(boolean special) {
        // Returns at once when not recording, so callOff and onDestory can call it
        // unconditionally.
        if (!mIsRecord) {
            return;
        }
        TUTKMedia.TK_getInstance().TK_video_stopRecord(mUid);
        mIsRecord = false;
        mHandler.removeCallbacks(mRecordTimer);
        mDataBinding.recordTimeLayout.setVisibility(View.GONE);
        // Only a stop by the user reports the folder; stops from callOff and onDestory are silent.
        if (special) {
            Toast.makeText(mActivity, "录像已保存到 " + mediaDir().getPath(), Toast.LENGTH_SHORT).show();
        }
    }

    public void snapshot() {
        if (!mReceiving) {
            Toast.makeText(mActivity, "视频未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        TUTKMedia.TK_getInstance().TK_video_snapShot(mUid, mediaFile("photo_", ".jpg").getPath());
        Toast.makeText(mActivity, "截图已保存到 " + mediaDir().getPath(), Toast.LENGTH_SHORT).show();
    }

    private File mediaDir() {
        File dir = new File(mActivity.getExternalFilesDir(null), "czbb");
        // The folder is created on each use; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    private File mediaFile(String prefix, String suffix) {
        // The name uses the current time in milliseconds, for example photo_ followed by that
        // number and then .jpg.
        return new File(mediaDir(), prefix + System.currentTimeMillis() + suffix);
    }

    /**
     * 挂断: ends the call of the server side when there is one (which also drops its TUTK
     * connections).
     */
    public void callOff() {
        // Recording is stopped silently before the server is asked to end the call.
        stopRecord(false);
        // Without a call uid or a session there is no server-side call to end, so only the
        // recording stops.
        if (NettyClient.callBean.getMcallUID() == null || NettyClient.callBean.getPtopSession() == null) {
            return;
        }
        // Both callbacks are empty, so this screen shows nothing about the outcome.
        NettyManager.getmInstance().calloff(new CallbackListener() {
            @Override
            public void success() {
            }

            @Override
            public void failed() {
            }
        });
    }

    /**
     * 全屏: landscape, the full-screen preview and its controls.
     */
    public void sizeup() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        showbigview();
    }

    public void sizedown() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showsmallview();
    }

    public void showbigview() {
        mDataBinding.titleBar.setVisibility(View.GONE);
        mDataBinding.robotmind.setVisibility(View.GONE);
        mDataBinding.robotmonitor.setVisibility(View.VISIBLE);
        // Moves decoding to the full-screen preview; before video starts, this only records the
        // choice.
        showVideoOn(mDataBinding.decodePreview2);
    }

    public void showsmallview() {
        mDataBinding.robotmonitor.setVisibility(View.GONE);
        mDataBinding.titleBar.setVisibility(View.VISIBLE);
        mDataBinding.robotmind.setVisibility(View.VISIBLE);
        showVideoOn(mDataBinding.decodePreview);
    }

    /**
     * Stops showing the video and listening to the P2P layer.
     */
    public void unbind() {
        // The listener is unregistered first, so later P2P callbacks no longer reach this screen.
        TUTKP2P.TK_getInstance().TK_unRegisterClientListener(mClientListener);
        if (mReceiving) {
            TUTKP2P.TK_getInstance().TK_client_stopReceiveVideo(mUid, CHANNEL);
            TUTKMedia.TK_getInstance().TK_decode_stopDecodeVideo(mUid);
            mReceiving = false;
        }
    }

    public void onDestory() {
        stopRecord(false);
        // Removes the record timer and any pending startVideo or cover updates. The decoder and
        // the listener are released by unbind, not here.
        mHandler.removeCallbacksAndMessages(null);
    }
}
