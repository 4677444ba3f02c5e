/*
 * Runs the in-call screen for a device call. createViewBinding registers for EventBus, decides
 * whether an accept button is needed, attaches the touch listener to the eight direction buttons
 * and loads the device profile. Clicks, touches and the back key all send commands through the
 * NettyManager singleton. The call ends either through hangUp on the user's side or through a
 * VideoCMDEvent or CallErrorEvent. onDestroy unregisters and restores the speaker and microphone
 * state that the toggles changed.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.logic.bean.CallErrorEvent;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.EquipmentGet;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.VideoCMDEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.CallbackListener;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.utils.SpeakerUtil;
import cn.briroza.robot.app.databinding.ActivityCallBinding;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;

import com.yanzhenjie.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 与设备通话中. 头部显示设备的头像和名字; 可静音、免提、切到语音、控制机器人的头和脚, 挂断.
 * "is_call_to" 为 false 时是设备打来的呼叫, 先显示接听按钮 (监控不来这里, 见 WaitCallActivity).
 * 对方退出(120005)、超时(120008)或通话出错时关闭.
 */
public class CallActivity extends BasicActivity<ActivityCallBinding> {

    /**
     * Listener for calloff that ignores both outcomes.
     */
    private static final CallbackListener NO_RESULT = new CallbackListener() {
        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }
    };

    /**
     * Mirrors the microphone mute set through AudioManager, so onDestroy knows whether to unmute.
     */
    private boolean mMute;
    /**
     * Tracks the speaker toggle, so onDestroy turns the speaker off only if this screen turned it
     * on.
     */
    private boolean mSpeakerOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void createViewBinding() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        mViewDataBinding.setClickListener(this);
        // The default of true makes a missing extra count as an outgoing call. DeviceWaitActivity
        // passes true after accepting, so those calls show no accept button.
        boolean incoming = !getIntent().getBooleanExtra("is_call_to", true);
        mViewDataBinding.accpetCall.setVisibility(incoming ? View.VISIBLE : View.GONE);
        mViewDataBinding.headControllUp.setOnTouchListener(mControlTouch);
        mViewDataBinding.headControllDown.setOnTouchListener(mControlTouch);
        mViewDataBinding.headControllLeft.setOnTouchListener(mControlTouch);
        mViewDataBinding.headControllRight.setOnTouchListener(mControlTouch);
        mViewDataBinding.feetControllUp.setOnTouchListener(mControlTouch);
        mViewDataBinding.feetControllDown.setOnTouchListener(mControlTouch);
        mViewDataBinding.feetControllLeft.setOnTouchListener(mControlTouch);
        mViewDataBinding.feetControllRight.setOnTouchListener(mControlTouch);
        loadEquipment();
    }

    /**
     * 取通话设备的资料(头像、名字)显示在头部
     */
    private void loadEquipment() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        DeviceBean device = (DeviceBean) getIntent().getSerializableExtra(Const.EXTRA_DEVICE);
        // A device passed in the intent takes priority over the one in the login info.
        if (device == null) {
            device = bean.getDevice();
        }
        if (device == null) {
            // With no device there is no request, and the header shows no profile.
            return;
        }
        EntityRequest<EquipmentGet> request = new EntityRequest<>(Const.URL_EQUIPMENT_GET, EquipmentGet.class);
        request.add("mid", device.getMid());
        request.addHeader("token", bean.getToken());
        execute(request, new ResponseListener<EquipmentGet>() {
            @Override
            public void onSucceed(int what, Result<EquipmentGet> result) {
                super.onSucceed(what, result);
                // The binding receives the whole EquipmentGet result; on failure setEquipment is
                // never called and the header stays unset.
                mViewDataBinding.setEquipment(result.getResult());
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The hang-up buttons in the video layout and the voice layout both end the call the same
        // way.
        if (view == mViewDataBinding.hangup || view == mViewDataBinding.hangupAudio) {
            hangUp();
        } else if (view == mViewDataBinding.accpetCall) {
            NettyManager.getmInstance().sendVideoCMD(120006);
            // Hidden after one press, so this screen can send the accept command only once.
            mViewDataBinding.accpetCall.setVisibility(View.GONE);
        } else if (view == mViewDataBinding.muteBtn) {
            // Microphone mute is a system-wide setting that outlives this screen, which is why
            // onDestroy resets it.
            mMute = !mMute;
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(mMute);
            mViewDataBinding.muteBtn.setSelected(mMute);
        } else if (view == mViewDataBinding.mianti) {
            mSpeakerOn = !mSpeakerOn;
            if (mSpeakerOn) {
                SpeakerUtil.openSpeaker(this);
            } else {
                SpeakerUtil.closeSpeaker(this);
            }
            mViewDataBinding.mianti.setSelected(mSpeakerOn);
        } else if (view == mViewDataBinding.swithAudiocall) {
            // 切到语音: 收起视频画面和视频按钮, 显示语音通话的按钮
            mViewDataBinding.decodePreviewBig.setVisibility(View.GONE);
            mViewDataBinding.videoBtnview.setVisibility(View.GONE);
            mViewDataBinding.audioBtnview.setVisibility(View.VISIBLE);
            mViewDataBinding.audioLayout.setVisibility(View.VISIBLE);
        } else if (view == mViewDataBinding.headControllCenter) {
            NettyManager.getmInstance().sendHeadCtrl(2327);
        }
    }

    /**
     * 按住方向键时转头/走动, 松开时停止: 头 上2323 下2324 左2321 右2322 停2325; 脚 前2312 后2313 左2310 右2311 停2320.
     */
    private final View.OnTouchListener mControlTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // True for the four head buttons; every other view this listener receives is a feet
            // button.
            boolean head = v == mViewDataBinding.headControllUp || v == mViewDataBinding.headControllDown
                    || v == mViewDataBinding.headControllLeft || v == mViewDataBinding.headControllRight;
            // A press starts the movement, and a release or cancel sends the matching stop, so an
            // interrupted gesture still stops the robot.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v == mViewDataBinding.headControllUp) {
                    NettyManager.getmInstance().sendHeadCtrl(2323);
                } else if (v == mViewDataBinding.headControllDown) {
                    NettyManager.getmInstance().sendHeadCtrl(2324);
                } else if (v == mViewDataBinding.headControllLeft) {
                    NettyManager.getmInstance().sendHeadCtrl(2321);
                } else if (v == mViewDataBinding.headControllRight) {
                    NettyManager.getmInstance().sendHeadCtrl(2322);
                } else if (v == mViewDataBinding.feetControllUp) {
                    NettyManager.getmInstance().sendFeetCtrl(2312);
                } else if (v == mViewDataBinding.feetControllDown) {
                    NettyManager.getmInstance().sendFeetCtrl(2313);
                } else if (v == mViewDataBinding.feetControllLeft) {
                    NettyManager.getmInstance().sendFeetCtrl(2310);
                } else {
                    // Fallback branch. Since the listener is attached to just these eight views,
                    // only the feet-right button reaches it.
                    NettyManager.getmInstance().sendFeetCtrl(2311);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (head) {
                    NettyManager.getmInstance().sendHeadCtrl(2325);
                } else {
                    NettyManager.getmInstance().sendFeetCtrl(2320);
                }
            }
            // Returning false leaves the event to the view's own touch handling, such as its
            // pressed state.
            return false;
        }
    };

    /**
     * 挂断: 告诉设备本方退出, 结束通话并记下通话记录
     */
    private void hangUp() {
        // The device is told first, then the local call is torn down and a call record is saved
        // with argument 1, and only then does the screen close.
        NettyManager.getmInstance().sendVideoCMD(120005);
        NettyManager.getmInstance().calloff(NO_RESULT);
        NettyManager.getmInstance().saveCallRecord(1);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoCMDEvent event) {
        // The other side left or timed out, so the call is torn down without sending 120005 back
        // and without saving a record here.
        if (event.getCmd() == 120005 || event.getCmd() == 120008) {
            NettyManager.getmInstance().calloff(NO_RESULT);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallErrorEvent event) {
        // Calls success on the event, then closes the screen for any call error.
        event.success();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like the hang-up button; returning true prevents the default finish,
            // which would not notify the device.
            hangUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Undoes only what this screen switched on.
        if (mSpeakerOn) {
            SpeakerUtil.closeSpeaker(this);
        }
        if (mMute) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(false);
        }
    }

    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        // Same queuing as the other screens: what=0 on NoHttp's shared queue.
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<T>(request, listener));
    }
}
