/*
 * Chat screen that lists chatmsg items through MsgAdapter, sends typed text through NettyManager
 * and takes history batches from EventBus. Opening it clears this app's notifications and badge,
 * resets NettyManager's mcount to 1 and requests a first batch. Incoming batches older than the
 * stored "lastestVersion" go to the top of the list as pulled history, and other batches go to the
 * bottom. The "IsOnline" preference decides both whether a message is sent and which status icon
 * is shown. msgList is owned here and passed to the adapter by reference, so each change is
 * followed by a notify call.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.babymindEvent;
import cn.briroza.robot.app.czbb.logic.bean.chatmsg;
import cn.briroza.robot.app.czbb.logic.bean.onlineEvent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.Toolutils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class mychatActivity extends Activity implements OnRefreshListener, OnRefreshLoadmoreListener {
    private RecyclerView msgRecyclerView;
    private EditText inputText;
    private Button send;
    private RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    RelativeLayout icback;
    ImageView onlinestatus;
    Activity activity;
    RelativeLayout bbRZbutton;

    private List<chatmsg> msgList = new ArrayList<chatmsg>();

    private MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initMsgs so the reply to its pull request can reach onMessageEvent.
        EventBus.getDefault().register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // cancelAll removes every notification this app has posted, and the badge count is cleared
        // with it.
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        Toolutils.removeBadgeCount(this);
        NettyManager.getmInstance().mcount=1;
        setContentView(R.layout.activity_main2);
            /*
            * 刷新布局功能
            * */
            mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
            // Only pull-down refresh is enabled; load-more stays off, matching the empty
            // onLoadmore.
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setOnRefreshListener(this);
            icback = (RelativeLayout) findViewById(R.id.iv_back);
            icback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        onlinestatus= (ImageView) findViewById(R.id.bb_status);
            activity = this;
            initMsgs();
            inputText = (EditText) findViewById(R.id.input_text);
            send = (Button) findViewById(R.id.send);
            msgRecyclerView = (RecyclerView) findViewById(R.id.msg_recycle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            msgRecyclerView.setLayoutManager(layoutManager);
            // The adapter shares msgList, so rows added to the list show up once the adapter is
            // notified.
            adapter = new MsgAdapter(msgList);
        msgRecyclerView.setAdapter(adapter);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = inputText.getText().toString();
                    // Only a fully empty input is ignored; whitespace-only text is still added and
                    // sent.
                    if (!"".equals(content)) {

                        // The message is shown locally before the online check, so it appears even
                        // when nothing is sent.
                        chatmsg msg = new chatmsg("mobile",content, 2,System.currentTimeMillis(),false);
                        msgList.add(msg);
                        adapter.notifyItemInserted(msgList.size() - 1); // 当有新消息时，刷新RecyclerView中的显示
                        msgRecyclerView.scrollToPosition(msgList.size() - 1); // 将RecyclerView定位到最后一行
                        inputText.setText(""); // 清空输入框中的内容
                        /*在线时发送消息*/
                        String onlineornot= (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline","OLE_OFFLINE");
                        // A missing preference gives "OLE_OFFLINE", which does not contain "ON",
                        // so it counts as offline.
                        if (onlineornot.contains("ON")){
                            NettyManager.getmInstance().pushchat("dad",content);
                        }
                    }
                }
            });
    }
    private void initMsgs() {
            /*网络拉去聊天消息*/
        NettyManager.getmInstance().pullmessage(0, 0, 24);
    }

    /*
     * 消息接受消息
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(babymindEvent babymindEvent) {
        LogUtil.debug("list ==大小 "+msgList.size());
        // A batch whose time is below the stored "lastestVersion" (0 when unset) is treated as
        // older history.
        if (babymindEvent.getTime()<(long)SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "lastestVersion", (long) 0)){
            LogUtil.debug("biubiubiu time<最新的 下拉刷新");
            for (chatmsg chat:babymindEvent.getMsg()){
                // Inserting each message at index 0 reverses the batch: [a, b, c] ends up as c, b,
                // a ahead of the existing rows.
                msgList.add(0,chat);
            }
            /*refresh*/
            adapter.notifyDataSetChanged();
            /*newScroll*/
            msgRecyclerView.scrollToPosition(babymindEvent.getMsg().size());
        }else {
            LogUtil.debug("biubiubiu time>最新的 正常显示");
            // The old size marks where the new rows start: a list of 5 plus a batch of 3 notifies
            // positions 5 to 7 and scrolls to 7.
            int start = msgList.size();
            for (chatmsg chat:babymindEvent.getMsg()){
                msgList.add(chat);
            }
            adapter.notifyItemRangeInserted(start, msgList.size() - start); // 当有新消息时，刷新RecyclerView中的显示
            msgRecyclerView.scrollToPosition(msgList.size() - 1); // 将RecyclerView定位到最后一行
        }
        // Both indicators are finished in either branch, so a pending pull-down ends once any
        // batch arrives.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
    /*
   * 在线消息
   * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(onlineEvent onlineEvent) {
        // The event's contents are not read; the icon is taken again from the stored preference.
        freshOnline();

    }
    /**
     * Called only from the onlineEvent handler, so the icon keeps its layout image until the first
     * such event.
     */
    private void freshOnline() {
        String onlineornot= (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline","OLE_OFFLINE");
        if (onlineornot.contains("ON")){
            onlinestatus.setImageResource(R.drawable.baoabo_online);
        }else {
            onlinestatus.setImageResource(R.drawable.baobao_offonline);
        }
    }
    @Override
    protected void onDestroy() {
        // The shared list is emptied and the adapter told before the activity unregisters and is
        // destroyed.
        msgList.clear();
        adapter.notifyDataSetChanged();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The second timer ends the spinner after one second even if no batch comes back; an
        // earlier batch ends it in onMessageEvent.
        NettyManager.getmInstance().pullmessage(1,0,24);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 1000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

}
