/*
 * Keeps the screen on while a call to the device is placed or awaited, and reacts to call-control
 * events that EventBus delivers on the main thread. Registration happens in onCreate and
 * unregistration in onDestroy, so every path that finishes the page also stops event delivery.
 * Hanging up, whether by button, back key or a terminal command, sends calloff through
 * NettyManager and then finishes.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.CallErrorEvent;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.VideoCMDEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.CallbackListener;
import cn.briroza.robot.app.czbb.netty.NettyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 呼叫设备, 等待对方接听.
 * 带着 Const.EXTRA_DEVICE 打开时由本页发起呼叫 ("is_double_call" 为 true 是视频通话, false 是监控);
 * 服务器受理后 NettyManager 会再打开一个不带设备的本页来等待接听, 这一页随之关闭.
 * 等待中: 设备同意(120006)则进入 CallActivity (监控进入 RobotmindActivity); 拒绝(120007)、退出(120005)、超时(120008)或呼叫出错则挂断关闭.
 */
public class WaitCallActivity extends Activity {

    /**
     * Listener for calloff whose result is ignored, because the page closes whether the hang-up
     * succeeds or not.
     */
    private static final CallbackListener NO_RESULT = new CallbackListener() {
        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_wait_call);
        // The accept button is hidden; this page only places and awaits calls.
        findViewById(R.id.wait_accept).setVisibility(View.GONE);
        findViewById(R.id.wait_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        DeviceBean device = (DeviceBean) getIntent().getSerializableExtra(Const.EXTRA_DEVICE);
        // When no device was passed, the name falls back to the login's default device; with
        // neither, the name is empty.
        DeviceBean shown = device != null ? device : APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        ((TextView) findViewById(R.id.wait_name_tx)).setText(shown == null ? "" : shown.getMidName());
        TextView state = (TextView) findViewById(R.id.wait_state_tx);
        // Registered before the early return, so the waiting page, which has no device, also
        // receives call events.
        EventBus.getDefault().register(this);

        if (device == null) {
            state.setText("等待对方接听...");
            return;
        }
        state.setText("正在呼叫...");
        CallbackListener listener = new CallbackListener() {
            @Override
            public void success() {
                // 服务器已答复: 受理时 NettyManager 已打开等待接听的页面, 出错时已提示原因
                finish();
            }

            @Override
            public void failed() {
                Toast.makeText(getApplicationContext(), "呼叫失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        // A missing extra defaults to true, which means a video call.
        if (getIntent().getBooleanExtra("is_double_call", true)) {
            NettyManager.getmInstance().call(device, listener);
        } else {
            NettyManager.getmInstance().monitor(device, listener);
        }
    }

    /**
     * Sends calloff and closes at once, without waiting for the server.
     */
    private void hangUp() {
        NettyManager.getmInstance().calloff(NO_RESULT);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoCMDEvent event) {
        switch (event.getCmd()) {
            case 120006:
                // 视频通话进入通话页, 监控进入宝宝心情页的监控画面
                Intent intent = new Intent(this, getIntent().getBooleanExtra("is_double_call", true)
                        ? CallActivity.class : RobotmindActivity.class);
                // All of this page's extras, including is_double_call, are passed on to the next
                // screen.
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;
            case 120005:
            case 120007:
            case 120008:
                // Each of these commands ends the call the same way as the hang-up button.
                hangUp();
                break;
            // Other commands are ignored and the page keeps waiting.
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallErrorEvent event) {
        // 挂断已由 NettyManager 发出, 告诉它不必再重发
        event.success();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hangs up instead of only closing; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
