/*
 * Full-screen ringing screen for a video call started by the device. The ring loops from onCreate
 * until onDestroy releases the player. Accepting, refusing, the back key and the device's own
 * cancel or timeout events all end the screen with finish. EventBus registration in onCreate is
 * paired with unregistering in onDestroy, so events stop arriving once the screen is gone.
 */
package cn.briroza.robot.app.czbb.playActivity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.VideoCMDEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.CallbackListener;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.ui.activity.CallActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备打来的视频通话: 响铃, 接听(告诉设备同意 120006, 进入 CallActivity)或拒绝(120007 并挂断).
 * 设备在接听前退出(120005)或超时(120008)时关闭.
 */
public class DeviceWaitActivity extends Activity {

    /**
     * Shared listener for calloff that ignores both outcomes, so the screen finishes whether or
     * not the call teardown succeeds.
     */
    private static final CallbackListener NO_RESULT = new CallbackListener() {
        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }
    };

    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the screen on, shows the activity above the lock screen and wakes the display, so
        // an incoming call is seen on a locked phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_wait_call);
        // With no device in the login info, the name line stays empty.
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        ((TextView) findViewById(R.id.wait_name_tx)).setText(device == null ? "" : device.getMidName());
        ((TextView) findViewById(R.id.wait_state_tx)).setText("邀请您视频通话");
        findViewById(R.id.wait_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is told the call is accepted before CallActivity opens. Passing
                // "is_call_to" true makes CallActivity hide its own accept button, and finish
                // removes this ringing screen from the back stack.
                NettyManager.getmInstance().sendVideoCMD(120006);
                Intent intent = new Intent(DeviceWaitActivity.this, CallActivity.class);
                intent.putExtra("is_call_to", true);
                intent.putExtra("is_double_call", true);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.wait_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuse();
            }
        });
        EventBus.getDefault().register(this);
        startRing();
    }

    private void refuse() {
        NettyManager.getmInstance().sendVideoCMD(120007);
        // Refusing both sends 120007 to the device and tears down the local call.
        NettyManager.getmInstance().calloff(NO_RESULT);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoCMDEvent event) {
        // A device-side 120005 or 120008 ends the call locally without sending a refusal back.
        if (event.getCmd() == 120005 || event.getCmd() == 120008) {
            NettyManager.getmInstance().calloff(NO_RESULT);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back counts as refusing; returning true skips the default finish, so the device is
            // still told.
            refuse();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startRing() {
        try {
            // If create fails and returns null, the next call throws and the catch swallows it.
            // onDestroy's null check then skips release, and the screen stays silent.
            mPlayer = MediaPlayer.create(this, R.raw.video_request);
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            // Releasing the player stops the looping ring.
            mPlayer.release();
        }
    }
}
