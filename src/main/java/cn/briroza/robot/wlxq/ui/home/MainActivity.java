/*
 * Keeps one Fragment per bottom tab: TAB_IDS gives the order, and newTab builds each page for its
 * index. onCreate adds every page under the tag "tab"+index, or reuses a page the FragmentManager
 * restored, hides them all in one synchronous commit, then shows tab 0. showTab later hides the
 * current page, shows the chosen one and recolours the tab labels. The static MqttListenerManager
 * gets this activity as its context in initPush and loses it in onDestroy.
 */
package cn.briroza.robot.wlxq.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.altemex.kar.client.communicate.UniKarPushManager;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.mqtt.MqttListenerManager;
import cn.briroza.robot.wlxq.ui.home.fragment.AudioMainFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.ChatFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.GuardFragment;
import cn.briroza.robot.wlxq.ui.home.fragment.MeFragment;

/**
 * 主页(x7 模式): 首页, 守护, 群聊, 我的 四个标签, 切换时隐藏/显示对应的 Fragment.
 * isLive 记录主页是否存在, 以免重复打开. 创建时连接设备消息通道(MQTT), 消息由 MqttListenerManager 分发.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 主页是否存在(已创建且未销毁)
     */
    public static boolean isLive = false;

    /**
     * 设备消息的分发者, 全局一个; 页面通过 setMessageCallback 接收消息
     */
    private static final MqttListenerManager sMqttListenerManager = new MqttListenerManager();

    /**
     * The array order is the tab index used by newTab, mFragments and showTab.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_guard, R.id.tv_tab_chat, R.id.tv_tab_me};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrentTab = -1;

    public static MqttListenerManager getMqttListenerManager() {
        return sMqttListenerManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isLive = true;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setOnClickListener(this);
            // For example "tab2" names the chat page; after the activity is recreated, the
            // FragmentManager's restored copy is found by this tag instead of a duplicate being
            // added.
            String tag = "tab" + i;
            mFragments[i] = fm.findFragmentByTag(tag);
            if (mFragments[i] == null) {
                mFragments[i] = newTab(i);
                ft.add(R.id.fl_main_content, mFragments[i], tag);
            }
            // Restored pages are hidden too, so only showTab decides which page is visible.
            ft.hide(mFragments[i]);
        }
        // commitNow runs the adds right away, so showTab's own transaction finds the fragments
        // already in place.
        ft.commitNow();
        showTab(0);
        initPush();
    }

    private static Fragment newTab(int index) {
        // Index 3, and any index outside 0 to 2, builds MeFragment.
        switch (index) {
            case 0:
                return new AudioMainFragment();
            case 1:
                return new GuardFragment();
            case 2:
                return new ChatFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * 连接设备消息通道, 收到的消息交给 MqttListenerManager
     */
    private void initPush() {
        sMqttListenerManager.setContext(this);
        UniKarPushManager.getInstance().setListener(sMqttListenerManager);
        // The listener is set before the client starts, so it is in place from the first message
        // onward.
        UniKarPushManager.getInstance().initPushClient(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // There is no break; the tab ids are distinct, so at most one index matches.
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * 显示第 index 个标签的页面, 隐藏当前页面
     */
    public void showTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            ft.hide(mFragments[mCurrentTab]);
        }
        // commitAllowingStateLoss does not throw if the activity state is already saved; such a
        // switch may be lost if the activity is restored.
        ft.show(mFragments[index]).commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == index ? R.color.color_blue : R.color.color_home_bottom_normal));
        }
        mCurrentTab = index;
    }

    /**
     * 有新消息或加入群组后刷新会话列表
     */
    public void refreshUIWithMessage() {
        // Every fragment in the manager is checked, so each ChatFragment instance present
        // refreshes.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatFragment) {
                ((ChatFragment) fragment).refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        isLive = false;
        // Clearing the listener and context keeps the static manager from holding on to the
        // destroyed activity.
        UniKarPushManager.getInstance().setListener(null);
        sMqttListenerManager.setContext(null);
        super.onDestroy();
    }
}
