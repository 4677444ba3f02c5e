/*
 * Abstract chat screen that lists one conversation and sends text and push-to-talk voice messages
 * to toChatUsername. It reloads the whole list through refreshUI, which marks everything read and
 * scrolls to the newest row. This happens on the first view, on incoming messages for this
 * conversation, after each send and on each resume. initView wires the views, registers a message
 * listener and does the first refresh. onDestroyView removes the listener, drops queued refreshes
 * and nulls the adapter so a late refresh does nothing. chatType, toChatUsername and devices are
 * set by subclasses.
 */
package cn.briroza.robot.wlxq.ui.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.adapter.EaseMessageAdapter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.model.EaseVoicePlayer;
import cn.briroza.robot.wlxq.ui.easeui.model.EaseVoiceRecorder;
import cn.briroza.robot.wlxq.ui.easeui.widget.EaseTitleBar;
import cn.briroza.robot.wlxq.util.UserInfoUtils;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.List;

/**
 * 聊天页面: 显示与 toChatUsername(用户或群组)的消息, 发送文字消息和按住说话录制的语音消息.
 * 参数 "chatType"(1 单聊, 2 群聊, 3 聊天室) 与 "userId" 由子类在 initData 中读取.
 */
public abstract class EaseChatFragment<V, T extends BasePresenter<V>> extends AppBaseFragment<V, T> {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    protected Bundle fragmentArgs;
    /**
     * Defaults to single chat when a subclass sets nothing else.
     */
    protected int chatType = CHATTYPE_SINGLE;
    /**
     * 对方的账号或群组 id
     */
    protected String toChatUsername;
    /**
     * 群组中的设备, 用于显示设备发来的消息
     */
    protected List<DeviceInfo> devices;
    protected EaseTitleBar titleBar;
    protected ListView messageListView;
    protected EaseMessageAdapter messageAdapter;

    private EditText mEditText;
    private Button mSendButton;
    private Button mModeButton;
    private Button mSpeakButton;
    private TextView mRecordingHint;
    private boolean mVoiceMode;
    private EaseVoiceRecorder mVoiceRecorder;

    /**
     * A single shared instance, so removeCallbacks in onDestroyView can drop a refresh that is
     * still queued.
     */
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            refreshUI();
        }
    };

    private final EMMessageListener mMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Stops at the first message of this conversation, so a batch holding many of them
                // queues one refresh, and a batch for other conversations queues none.
                if (message.conversationId().equals(toChatUsername)) {
                    // Posted to the handler rather than run in place, because refreshUI touches
                    // the list views.
                    getMainHandler().post(mRefreshTask);
                    return;
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.ease_fragment_chat;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        // The base class still adds its toolbar title and back button; hiding the toolbar
        // container leaves only the layout's own title bar visible.
        super.initView(savedInstanceState, contentView);
        // 使用布局中的标题栏
        getToolBarContainer().setVisibility(View.GONE);
        titleBar = (EaseTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Group chats and chat rooms both get the members icon on the right.
        if (chatType != CHATTYPE_SINGLE) {
            titleBar.setRightImageResource(R.drawable.icon_chat_group_person);
            titleBar.setRightImageVisibility(View.VISIBLE);
        }
        setChatTitle();

        messageListView = (ListView) contentView.findViewById(R.id.message_list);
        messageAdapter = new EaseMessageAdapter(getActivity());
        messageListView.setAdapter(messageAdapter);

        mEditText = (EditText) contentView.findViewById(R.id.et_sendmessage);
        mSendButton = (Button) contentView.findViewById(R.id.btn_send);
        mModeButton = (Button) contentView.findViewById(R.id.btn_set_mode_voice);
        mSpeakButton = (Button) contentView.findViewById(R.id.btn_press_to_speak);
        mRecordingHint = (TextView) contentView.findViewById(R.id.recording_hint);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                // Only the trimmed text decides whether to send, and the text itself goes out
                // untrimmed: "  hi " is sent with its spaces, while "   " is ignored and left in
                // the field.
                if (!TextUtils.isEmpty(content.trim())) {
                    mEditText.setText("");
                    sendTextMessage(content);
                }
            }
        });
        mModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!mVoiceMode);
            }
        });
        mVoiceRecorder = new EaseVoiceRecorder(new Handler(Looper.getMainLooper()));
        mSpeakButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onPressToSpeak(v, event);
            }
        });
        // Starts in text mode, which also sets the mode button's label.
        setVoiceMode(false);

        EMClient.getInstance().chatManager().addMessageListener(mMessageListener);
        refreshUI();
    }

    /**
     * 标题: 群组名称, 单聊为对方账号
     */
    protected void setChatTitle() {
        String title = toChatUsername;
        // Group and chat-room titles use the group name when the SDK knows the group locally, and
        // otherwise the raw id.
        if (chatType != CHATTYPE_SINGLE) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) {
                title = group.getGroupName();
            }
        }
        titleBar.setTitle(title);
    }

    /**
     * 重新显示会话的全部消息并标为已读
     */
    protected void refreshUI() {
        // Null before initView and after onDestroyView, so a refresh at those times is skipped.
        if (messageAdapter == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, conversationType(), true);
        if (conversation == null) {
            return;
        }
        // Marking read on every refresh keeps messages that arrive while the page is open from
        // staying unread.
        conversation.markAllMessagesAsRead();
        // Devices are set before messages so rows are drawn with current names; each setter
        // redraws the list.
        messageAdapter.setDevices(devices);
        messageAdapter.setMessages(conversation.getAllMessages());
        // Jumps to the last row, index count - 1; with 10 messages that is row 9.
        if (messageAdapter.getCount() > 0) {
            messageListView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /**
     * 发送文字消息
     */
    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * 发送语音消息
     *
     * @param length 时长(秒)
     */
    protected void sendVoiceMessage(String filePath, int length) {
        // A null message from the SDK is dropped without sending.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        if (message != null) {
            sendMessage(message);
        }
    }

    protected void sendMessage(EMMessage message) {
        // Only group and chat-room messages get a chat type set here.
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // 接收方用昵称显示发送者
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            // EaseMessageAdapter.senderName reads this attribute first when naming the sender of a
            // received message.
            message.setAttribute("nickName", userInfo.getNickName());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Refreshing right away shows the sent message without waiting for any callback.
        refreshUI();
    }

    /**
     * Maps 2 to GroupChat, 3 to ChatRoom, and every other value, including 1, to Chat.
     */
    private EMConversation.EMConversationType conversationType() {
        if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /**
     * 切换语音输入(按住说话)与文字输入
     */
    private void setVoiceMode(boolean voiceMode) {
        mVoiceMode = voiceMode;
        mModeButton.setText(voiceMode ? R.string.ease_keyboard : R.string.ease_voice);
        mSpeakButton.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        mEditText.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        mSendButton.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
        // Hides the soft keyboard when the text field goes away.
        if (voiceMode) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 按下开始录音, 松开发送, 上滑后松开取消
     */
    private boolean onPressToSpeak(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EaseVoicePlayer.get().stop();
                v.setPressed(true);
                mSpeakButton.setText(R.string.ease_release_to_send);
                mRecordingHint.setText(R.string.ease_move_up_to_cancel);
                mRecordingHint.setVisibility(View.VISIBLE);
                mVoiceRecorder.startRecording(getActivity().getApplicationContext());
                // Returning true claims the gesture, so the following MOVE and UP events reach
                // this listener too.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to the button, so a negative y means the finger is
                // above its top edge; y = -30 shows the release-to-cancel hint.
                mRecordingHint.setText(event.getY() < 0 ? R.string.ease_release_to_cancel : R.string.ease_move_up_to_cancel);
                return true;
            case MotionEvent.ACTION_UP:
                resetSpeakViews(v);
                // Same test as on MOVE: a release 30 px above the button cancels, and a release on
                // or below its top edge sends.
                if (event.getY() < 0) {
                    cancelRecording();
                } else {
                    stopRecordingAndSend();
                }
                return true;
            // Any other action, such as a cancelled gesture, discards the recording and gives up
            // the gesture.
            default:
                resetSpeakViews(v);
                cancelRecording();
                return false;
        }
    }

    private void resetSpeakViews(View v) {
        v.setPressed(false);
        mSpeakButton.setText(R.string.ease_press_to_speak);
        mRecordingHint.setVisibility(View.GONE);
    }

    private void stopRecordingAndSend() {
        int length = mVoiceRecorder.stopRecoding();
        // Exactly 401 is checked before the positive test, so that value is never sent as a
        // message length.
        if (length == 401) {
            // 录音文件不存在
            Toast.makeText(getActivity(), R.string.recoding_err, Toast.LENGTH_SHORT).show();
        } else if (length > 0) {
            sendVoiceMessage(mVoiceRecorder.getVoiceFilePath(), length);
        } else {
            Toast.makeText(getActivity(), R.string.ease_recording_too_short, Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelRecording() {
        // Does nothing when no recording is running, so onPause and a cancelled gesture can both
        // call it.
        if (mVoiceRecorder != null && mVoiceRecorder.isRecording()) {
            mVoiceRecorder.stopRecoding();
            String path = mVoiceRecorder.getVoiceFilePath();
            if (path != null) {
                // The discarded recording's file is deleted so it is not left behind.
                new File(path).delete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleBar is null until initView, so a resume before the view exists does nothing.
        if (titleBar != null) {
            // 群组名称可能在群组详情中被修改
            setChatTitle();
            refreshUI();
        }
    }

    @Override
    public void onPause() {
        // Stops both recording and playback whenever the page pauses, so neither keeps running
        // behind another screen.
        cancelRecording();
        EaseVoicePlayer.get().stop();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first so no new refresh can be queued after the pending ones are
        // dropped.
        EMClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        getMainHandler().removeCallbacks(mRefreshTask);
        titleBar = null;
        messageAdapter = null;
        super.onDestroyView();
    }
}
