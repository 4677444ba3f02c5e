/*
 * Runs the robot screen, which pairs a chat list with a control panel for recording, snapshots,
 * calls and head and feet movement. Chat history is requested through NettyManager at start and on
 * pull-to-refresh. It comes back as babymindEvent posts on EventBus, which are merged into msgList
 * and shown through MsgAdapter. Direction buttons send a code on press and another on release, and
 * a Handler repeats code 4096 while a feet button is held. RobotMindLogic does the recording,
 * snapshot, view-size and call teardown work and is released in onDestroy, along with the EventBus
 * registration, pending repeats and the static instance.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.App;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicActivity;
import cn.briroza.robot.app.czbb.common.tutk.ConnectInfo;
import cn.briroza.robot.app.czbb.logic.RobotMindLogic;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.VideoCMDEvent;
import cn.briroza.robot.app.czbb.logic.bean.babymindEvent;
import cn.briroza.robot.app.czbb.logic.bean.chatmsg;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.databinding.ActivityRobotMindBinding;
import cn.briroza.xframework.core.common.utils.SdCardUtil;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that pulling down on refreshLayout asks for older chat history
 * through onRefresh.
 */
public class RobotmindActivity extends BasicActivity<ActivityRobotMindBinding> implements OnRefreshListener {
    private RobotMindLogic sLogic;
    private boolean mIsRecording;
    private int mRecordTime;
    private String mRecordViewPath;
    private Timer mTimer;
    private PowerManager.WakeLock wakeLock;

    /**
     * Debounce timestamp shared by the record and photo buttons, so an accepted tap on either one
     * blocks both for 2 s.
     */
    private long currTime;
    /**
     * Start time of the current recording, used to refuse a stop until 5 s have passed.
     */
    private long RecordTime;
    /**
     * Holds the creation time until onDestroy, which replaces it with the elapsed milliseconds of
     * the session.
     */
    private long MonitorRecordTime;
    private AlertDialog dialog;
    /**
     * Static handle to the live instance. It is set in onCreate and nulled in onDestroy, so
     * getinstance returns null when no instance is open.
     */
    private static Activity activity;
    private MsgAdapter adapter;
    /**
     * Backing list for MsgAdapter, oldest first: older history is inserted at index 0 and new
     * messages are appended at the end.
     */
    private List<chatmsg> msgList = new ArrayList<>();
    public static Activity getinstance(){
        return activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features must be set before a content
        // view is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        activity = this;
        MonitorRecordTime = System.currentTimeMillis();
        // RobotMindLogic gets this activity and the binding, and carries out the record, snapshot,
        // size and callOff actions used by the click handlers below.
        sLogic = new RobotMindLogic(this, mViewDataBinding);
        sLogic.initData();
        mViewDataBinding.setClickListener(this);

        mViewDataBinding.refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mViewDataBinding.refreshLayout.setEnableLoadmore(false);//是否启用上拉加载
        mViewDataBinding.refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mViewDataBinding.msgRecycleView.setLayoutManager(layoutManager);
        adapter=new MsgAdapter(msgList);
        mViewDataBinding.msgRecycleView.setAdapter(adapter);
        mViewDataBinding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content =mViewDataBinding.inputText.getText().toString();
                // Empty input is ignored. Otherwise the message is shown locally and the box is
                // cleared before any send is attempted, so it stays in the list even when offline.
                if (!"".equals(content)){
                    chatmsg msg= new chatmsg("mobile", content,2,System.currentTimeMillis(),false);
                    msgList.add(msg);
                    adapter.notifyItemInserted(msgList.size()-1);
                    mViewDataBinding.msgRecycleView.scrollToPosition(msgList.size()-1);
                    mViewDataBinding.inputText.setText("");
                    // Sent over Netty only when the stored "IsOnline" value contains "ON". The
                    // default "OLE_OFFLINE" does not, so when nothing is stored the message is
                    // never pushed.
                    String status = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                    if (status.contains("ON")){
                        NettyManager.getmInstance().pushchat("dad",content);//发送信息回话
                    }
                }

            }
        });
        // Only requests history. The reply arrives later as a babymindEvent, which fills msgList.
        initMsgs();
        // The screen opens on the chat tab, in the same state the bb_layout branch of onClick
        // sets.
        mViewDataBinding.bbText.setSelected(true);
        mViewDataBinding.bbLine.setVisibility(View.VISIBLE);
        // When the stored "isqiemode" flag is true the status view is hidden. The default of false
        // keeps it shown.
        if ((Boolean) SharedPreferencesUtils.getParam(activity, "isqiemode", false)){
            mViewDataBinding.status.setVisibility(View.GONE);
        }


    }
    /**
     * Asks for the first page with first argument 0. onRefresh makes the same call with 1.
     */
    private void initMsgs() {
        NettyManager.getmInstance().pullmessage(0,0,24);
    }

    @NonNull
    @Override
    protected void createViewBinding() {
        // One shared listener serves all 16 direction buttons, the plain set and the "1" set, so
        // both sets send identical codes. The two center buttons go through onClick instead.
        mViewDataBinding.headControllDown.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllUp.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllLeft.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllRight.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllDown.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllUp.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllLeft.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllRight.setOnTouchListener(onTouchListener);

        mViewDataBinding.headControllDown1.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllUp1.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllLeft1.setOnTouchListener(onTouchListener);
        mViewDataBinding.headControllRight1.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllDown1.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllUp1.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllLeft1.setOnTouchListener(onTouchListener);
        mViewDataBinding.feetControllRight1.setOnTouchListener(onTouchListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_mind;
    }
    private boolean mJoined = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_video_iv:
                // A tap within 2 s of the last accepted tap does nothing. Example: start at t=0; a
                // tap at t=3 s passes this check and moves currTime to 3 s, but fails the 5 s
                // check, so recording continues. The next accepted stop tap must then come at t≥5
                // s.
                if((System.currentTimeMillis() - currTime)>=2*1000) {
                    currTime = System.currentTimeMillis();
                    // sLogic.mIsRecord is the recording state that decides whether this tap stops
                    // or starts recording.
                    if (sLogic.mIsRecord) {
                        if((System.currentTimeMillis() - RecordTime)>=5*1000)
                            sLogic.stopRecord(true);
                    } else {
                        RecordTime = System.currentTimeMillis();
                        sLogic.startRecord();
                    }
                }
                break;
            case R.id.audio_call:
                // Always calls the first entry of App.sConnectList, so a call is only possible
                // once that list holds a connection.
                ConnectInfo accountInfo = App.sConnectList.get(0);
                sLogic.callOff();
                QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(4)
                        .setTipWord("正在为您接通，请稍后..")
                        .create();
                tipDialog.show();
                // The call screen opens 1500 ms after the tip dialog appears. This activity then
                // finishes, so the request code 100 result never comes back here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(RobotmindActivity.this, WaitCallActivity.class);
                        bundle.putString("call_uid", accountInfo.getmDeviceUID());
                        bundle.putBoolean("is_call_to", true);
                        bundle.putBoolean("is_double_call",true);
                        DeviceBean device=new DeviceBean();
                        device.setMid(accountInfo.getmAccountId());
                        device.setMidName(accountInfo.getmNickName());
                        intent.putExtra(Const.EXTRA_DEVICE, device);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                        finish();

                        if (tipDialog != null)
                            tipDialog.dismiss();
                    }
                },1500);
                break;
            case R.id.take_photo:
                // The snapshot is taken only when an SD card exists, but currTime advances either
                // way, so a failed tap still blocks the next 2 s.
                if((System.currentTimeMillis() - currTime)>=2*1000) {
                    if (SdCardUtil.getSDCardInfo().isExist)
                        sLogic.snapshot();

                    currTime = System.currentTimeMillis();
                }
                break;
            case R.id.size_up:
                // sizeup and sizedown change the video view size inside RobotMindLogic, the same
                // work that onConfigurationChanged triggers.
                sLogic.sizeup();
                break;
            case R.id.iv_back1:
                sLogic.sizedown();
                break;
            // The two tab branches toggle between the chat views (refreshLayout and bbBottom) and
            // the monitor panel, moving the selected text and underline with them.
            case R.id.bb_layout:
                mViewDataBinding.refreshLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.bbBottom.setVisibility(View.VISIBLE);
                mViewDataBinding.monitor.setVisibility(View.GONE);

                mViewDataBinding.monText.setSelected(false);
                mViewDataBinding.bbText.setSelected(true);
                mViewDataBinding.bbLine.setVisibility(View.VISIBLE);
                mViewDataBinding.monitorLine.setVisibility(View.INVISIBLE);
                break;
            case R.id.monitor_layout:
                mViewDataBinding.refreshLayout.setVisibility(View.GONE);
                mViewDataBinding.bbBottom.setVisibility(View.GONE);
                mViewDataBinding.monitor.setVisibility(View.VISIBLE);
                mViewDataBinding.monText.setSelected(true);
                mViewDataBinding.bbText.setSelected(false);
                mViewDataBinding.bbLine.setVisibility(View.INVISIBLE);
                mViewDataBinding.monitorLine.setVisibility(View.VISIBLE);
                break;
            // Both center buttons send 2327 once per click, and their release sends nothing,
            // unlike the direction buttons.
            case R.id.head_controll_center:
                NettyManager.getmInstance().sendHeadCtrl(2327);
                break;
            // Tears down the call, then sends 120008 before closing. onMessageEvent(VideoCMDEvent)
            // also finishes the screen when it receives that code.
            case R.id.iv_back:
                sLogic.callOff();
                NettyManager.getmInstance().sendVideoCMD(120008);
                finish();
                break;
            case R.id.head_controll_center1:
                NettyManager.getmInstance().sendHeadCtrl(2327);
                break;
        }
    }
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Movement is driven by press and release rather than by clicks. A press sends one
            // code, and a feet press also schedules the 4096 repeat.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switch (view.getId()) {
                    case R.id.head_controll_up:
                        NettyManager.getmInstance().sendHeadCtrl(2323);
                        break;
                    case R.id.head_controll_down:
                        NettyManager.getmInstance().sendHeadCtrl(2324);
                        break;
                    case R.id.head_controll_left:
                        NettyManager.getmInstance().sendHeadCtrl(2321);
                        break;
                    case R.id.head_controll_right:
                        NettyManager.getmInstance().sendHeadCtrl(2322);
                        break;
                    case R.id.feet_controll_up:
                        NettyManager.getmInstance().sendFeetCtrl(2312);
                        // The first repeat comes 1000 ms after the press, then every 2000 ms.
                        // Example: press at 0 ms, then 4096 at 1000 and 3000 ms; a release at 3500
                        // ms cancels the 5000 ms send.
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        Log.e("--", "SendUserMessage MOTOR_FORWARD");
                        break;
                    case R.id.feet_controll_down:
                        NettyManager.getmInstance().sendFeetCtrl(2313);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        Log.e("--", "SendUserMessage MOTOR_STOP");
                        break;
                    case R.id.feet_controll_left:
                        NettyManager.getmInstance().sendFeetCtrl(2310);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        break;
                    case R.id.feet_controll_right:
                        NettyManager.getmInstance().sendFeetCtrl(2311);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        break;

                    case R.id.head_controll_up1:
                        NettyManager.getmInstance().sendHeadCtrl(2323);
                        break;
                    case R.id.head_controll_down1:
                        NettyManager.getmInstance().sendHeadCtrl(2324);
                        break;
                    case R.id.head_controll_left1:
                        NettyManager.getmInstance().sendHeadCtrl(2321);
                        break;
                    case R.id.head_controll_right1:
                        NettyManager.getmInstance().sendHeadCtrl(2322);
                        break;
                    case R.id.feet_controll_up1:
                        NettyManager.getmInstance().sendFeetCtrl(2312);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        Log.e("--", "SendUserMessage MOTOR_FORWARD");
                        break;
                    case R.id.feet_controll_down1:
                        NettyManager.getmInstance().sendFeetCtrl(2313);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        Log.e("--", "SendUserMessage MOTOR_STOP");
                        break;
                    case R.id.feet_controll_left1:
                        NettyManager.getmInstance().sendFeetCtrl(2310);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        break;
                    case R.id.feet_controll_right1:
                        NettyManager.getmInstance().sendFeetCtrl(2311);
                        mhHandler.sendEmptyMessageDelayed(4096,1000);
                        break;
                }
                Log.e("--", "onTouchListener  ACTION_DOWN id:" + view.getId());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // ACTION_UP or ACTION_CANCEL ends a hold. Feet buttons cancel the pending repeat and send
                // 2320, and head buttons send 2325, so every press sends exactly one closing
                // command.
                if (view.getId() == R.id.feet_controll_up || view.getId() == R.id.feet_controll_down || view.getId() == R.id.feet_controll_left || view.getId() == R.id.feet_controll_right
                        ||view.getId()==R.id.feet_controll_up1||view.getId() == R.id.feet_controll_down1
                || view.getId() == R.id.feet_controll_left1||view.getId() == R.id.feet_controll_right1) {
                    Log.d("-------=======","我能停止脚上的电机了");
                    // removeMessages drops every queued 4096, even when several presses queued
                    // more than one.
                    mhHandler.removeMessages(4096);
                    NettyManager.getmInstance().sendFeetCtrl(2320);
                }
                if (view.getId() == R.id.head_controll_up || view.getId() == R.id.head_controll_down || view.getId() == R.id.head_controll_left || view.getId() == R.id.head_controll_right
                        ||view.getId()==R.id.head_controll_up1||view.getId() == R.id.head_controll_down1
                || view.getId() == R.id.head_controll_left1||view.getId() == R.id.head_controll_right1) {
                    Log.d("======------","wo");
                    NettyManager.getmInstance().sendHeadCtrl(2325);
                }
                Log.e("--", "onTouchListener  ACTION_UP id:" + view.getId());
            }
            // Returns false so the view's own touch handling still runs. The release branch fires
            // only if that handling claims the gesture and keeps receiving its events.
            return false;
        }
    };
    // while a feet button is held, resend command 4096 every 2 seconds
    Handler mhHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Built on the thread that constructs the activity, so the repeats run on the UI
            // thread, in the same queue as the touch events that cancel them.
            super.handleMessage(msg);
            switch (msg.what){
                case 4096:
                    NettyManager.getmInstance().sendFeetCtrl(4096);
                    // Re-posts itself after each send, so only removeMessages(4096), on release or
                    // in onDestroy, ends the loop.
                    mhHandler.sendEmptyMessageDelayed(4096,2000);
                    break;
            }
        }
    };
    /**
     * Delivered on the main thread. Receiving 120008, the code the back key and iv_back send,
     * closes this screen; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoCMDEvent event){
        switch(event.getCmd()){
            case 120008:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first tears down the call and sends 120008, then returns the superclass
        // result, so the default back handling still runs.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                sLogic.callOff();
                NettyManager.getmInstance().sendVideoCMD(120008);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates and acquires a fresh wake lock that keeps the screen bright. onPause
        // releases it, so every acquire is paired with one release.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Robot");
        wakeLock.acquire();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows the large video view; every other orientation shows the small one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sLogic.showbigview();
        } else {
            sLogic.showsmallview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The null check covers a pause with no lock acquired.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Converts the start time into the session length. Example: created at 1,000,000 ms and
        // destroyed at 1,600,000 ms gives 600,000 ms, which is passed to saveMonitorRecord with 1.
        MonitorRecordTime = System.currentTimeMillis() - MonitorRecordTime;
        NettyManager.getmInstance().saveMonitorRecord(1,MonitorRecordTime);
        stopRing();
        sLogic.unbind();
        // Unregistering from EventBus after the logic teardown stops further events from touching
        // a destroyed binding.
        sLogic.onDestory();
        EventBus.getDefault().unregister(this);
        mJoined = false;
        if (mTimer != null)
            mTimer.cancel();
        // Without this, a feet repeat queued before destroy would keep sending 4096 after the
        // screen is gone.
        mhHandler.removeMessages(4096);
        // Clears the static handle so getinstance does not return a destroyed activity.
        activity=null;
    }
    MediaPlayer player;
    /**
     * Plays the ring in a loop, so it keeps going until stopRing is called.
     */
    private void startRing() {
        try {
            player = MediaPlayer.create(this, R.raw.video_request);
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The try/catch keeps onDestroy running when stop is rejected by the player's current state.
     */
    private void stopRing() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(babymindEvent event){
        LogUtil.debug("list =="+"大小 " + msgList.size());
        int oldSize = msgList.size();
        // Events older than the stored "lastestVersion" time are treated as history from a
        // pull-down and put at the top. With the default of 0, any non-negative time goes to the
        // append branch.
        if (event.getTime() < (Long)SharedPreferencesUtils.getParam(PluginAPP.getInstance(),"lastestVersion",0L)){
            LogUtil.debug("biubiubiu time<最新的 下拉刷新");
            // Each message is inserted at index 0, so the event's order is reversed: an event
            // holding [a,b,c] ends up as [c,b,a] above the old messages.
            for (chatmsg chat : event.getMsg()){
                msgList.add(0, chat);
            }
            adapter.notifyDataSetChanged();
            // Keeps the view at the old top. Example: 10 old messages plus 3 new ones gives a size
            // of 13, and 13−10=3 is the index of the first old message.
            mViewDataBinding.msgRecycleView.scrollToPosition(msgList.size() - oldSize);
        } else {
            LogUtil.debug("biubiubiu time>最新的 正常显示");
            for (chatmsg chat : event.getMsg()){
                msgList.add(chat);
            }
            // Only the appended range is announced, starting at oldSize. The list then scrolls to
            // the newest message.
            adapter.notifyItemRangeInserted(oldSize, msgList.size() - oldSize);
            mViewDataBinding.msgRecycleView.scrollToPosition(msgList.size()-1);
        }
        // Ends the pull-down spinner as soon as data arrives, before the timed finish in
        // onRefresh.
        mViewDataBinding.refreshLayout.finishRefresh();
        mViewDataBinding.refreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Requests older history with first argument 1. The result arrives as a babymindEvent
        // whose time falls below "lastestVersion".
        NettyManager.getmInstance().pullmessage(1,0,24);
        // Ends the spinner after 1000 ms even if no reply arrives, so the layout never stays stuck
        // in its refreshing state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewDataBinding.refreshLayout.finishRefresh();
            }
        },1000);
    }
}
