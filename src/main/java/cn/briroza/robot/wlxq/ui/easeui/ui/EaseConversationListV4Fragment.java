/*
 * Keeps conversationList and grouplist as the same list objects handed once to
 * EaseConversationList.init in setUpView. After that, loadConversationList clears and refills
 * those objects in place, and mRefreshTask then calls refresh on the view so the adapter redraws
 * from them. Every reload goes through refresh, which posts a single task to a main-thread
 * handler, so SDK message callbacks, onResume and onHiddenChanged all reload on the UI thread.
 * Connection callbacks also move to the main thread before they show or hide the error bar.
 * Listeners are added in setUpView and removed in onDestroyView, together with every pending post.
 */
package cn.briroza.robot.wlxq.ui.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.widget.EaseConversationList;
import cn.briroza.robot.wlxq.ui.easeui.widget.EaseTitleBar;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 会话列表页面(support v4 Fragment): 有消息的会话按最后一条消息的时间倒序排列,
 * 其后是还没有消息的群组. 收到新消息、页面恢复或重新显示时刷新;
 * 与聊天服务器断开时显示 errorItemContainer.
 * 子类可重写 initView / setUpView / onConnectionConnected / onConnectionDisconnected.
 */
public class EaseConversationListV4Fragment extends Fragment {

    protected EaseTitleBar titleBar;
    protected EaseConversationList conversationListView;
    protected FrameLayout errorItemContainer;
    /**
     * 有消息的会话, 与列表前部的条目一一对应
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    /**
     * 还没有消息的群组, 排在会话之后
     */
    protected List<EMGroup> grouplist = new ArrayList<>();
    /**
     * 群组邀请/申请通知的未读数, 由子类读取
     */
    protected int unRead;
    /**
     * Holds the last value passed to onHiddenChanged. It starts false, so a fragment that was
     * never hidden still refreshes in onResume.
     */
    protected boolean hidden;

    /**
     * Bound to the main looper, so a post from any thread runs on the UI thread, where views may
     * be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only one instance exists, so removeCallbacks in refresh can find a pending run and drop it.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // Null until initView runs, so a refresh requested before the views exist does
            // nothing.
            if (conversationListView == null) {
                return;
            }
            loadConversationList();
            // The unread count is handed over before refresh, so the redrawn single-chat row shows
            // it.
            conversationListView.setInviteUnreadCount(unRead);
            conversationListView.refresh();
        }
    };

    private final EMConnectionListener mConnectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Guards a callback that arrives before initView has found the error bar.
                    if (errorItemContainer != null) {
                        onConnectionConnected();
                    }
                }
            });
        }

        @Override
        public void onDisconnected(int error) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorItemContainer != null) {
                        onConnectionDisconnected();
                    }
                }
            });
        }
    };

    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // This may run on an SDK thread; refresh only posts, so the reload itself happens on
            // the main thread.
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because setUpView uses the views it finds.
        initView();
        setUpView();
    }

    /**
     * 取得页面的控件
     */
    protected void initView() {
        View root = getView();
        titleBar = (EaseTitleBar) root.findViewById(R.id.title_bar);
        conversationListView = (EaseConversationList) root.findViewById(R.id.conversation_list);
        errorItemContainer = (FrameLayout) root.findViewById(R.id.fl_error_item);
        // The ListView shows tv_empty whenever the adapter count is 0, for example before any
        // conversation or group exists.
        conversationListView.setEmptyView(root.findViewById(R.id.tv_empty));
    }

    /**
     * 填充列表并开始监听消息与连接状态
     */
    protected void setUpView() {
        // The lists are loaded before init, so the first layout already has rows.
        loadConversationList();
        conversationListView.setInviteUnreadCount(unRead);
        conversationListView.init(conversationList, grouplist);
        EMClient.getInstance().addConnectionListener(mConnectionListener);
        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        // The listener reports only later changes, so the bar is set here from the current
        // connection state.
        if (EMClient.getInstance().isConnected()) {
            onConnectionConnected();
        } else {
            onConnectionDisconnected();
        }
    }

    /**
     * 与聊天服务器连接上
     */
    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    /**
     * 与聊天服务器断开
     */
    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 重新读取会话与群组并刷新列表, 可在任意线程调用
     */
    public void refresh() {
        // Dropping a pending run before posting merges a burst into one reload. For example, three
        // messages that arrive before the main thread is free cause one load, not three.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.post(mRefreshTask);
    }

    /**
     * 读取有消息的会话(最近的在前)和其余已加入的群组
     */
    protected void loadConversationList() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        for (EMConversation conversation : conversations.values()) {
            // Conversations without messages are left out, so every listed conversation has a last
            // message for the sort and the row.
            if (conversation.getAllMsgCount() > 0) {
                list.add(conversation);
                ids.add(conversation.conversationId());
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation c1, EMConversation c2) {
                long t1 = c1.getLastMessage().getMsgTime();
                long t2 = c2.getLastMessage().getMsgTime();
                // Newest first: last-message times 2000 and 1000 give -1, so the 2000 conversation
                // comes first. The direct comparison avoids the int overflow that subtracting two
                // longs could cause.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        // The list is refilled in place instead of being reassigned, because the adapter holds
        // this exact object since init.
        conversationList.clear();
        conversationList.addAll(list);
        grouplist.clear();
        for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
            // A group whose id equals a listed conversation's id is skipped, so it is not shown
            // twice.
            if (!ids.contains(group.getGroupId())) {
                grouplist.add(group);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible reloads, because messages may have arrived while hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab hidden by the host stays unrefreshed on resume until it is shown again.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every post on this handler, including queued connection updates, so
        // none touches the destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        super.onDestroyView();
    }
}
