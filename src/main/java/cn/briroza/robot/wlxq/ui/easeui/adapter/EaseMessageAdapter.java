/*
 * Renders one conversation's messages in a ListView from a private copy of the list given to
 * setMessages, and uses the list from setDevices to name and mark messages sent by devices. Each
 * row comes from one layout and is switched between a centred notice and a bubble that sits right
 * for sent messages and left for received ones. Voice bubbles play through the shared
 * EaseVoicePlayer, and the adapter redraws when playback starts, is stopped or ends, so only the
 * playing row animates.
 */
package cn.briroza.robot.wlxq.ui.easeui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.model.EaseVoicePlayer;
import cn.briroza.robot.wlxq.ui.easeui.utils.EaseCommonUtils;

import com.altemex.kar.chat.bean.DeviceInfo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面的消息列表: 群组通知居中显示; 发出的消息靠右, 收到的消息靠左并显示发送者;
 * 文字消息显示内容, 语音消息显示时长, 点击播放/停止.
 */
public class EaseMessageAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Filled by copying, so the caller may change or reuse its own list without disturbing the
     * rows until the next setMessages.
     */
    private final List<EMMessage> mMessages = new ArrayList<>();
    private List<DeviceInfo> mDevices;

    /**
     * Handed to the player as its stop callback; redrawing turns the animated icon of the finished
     * row back into the still one.
     */
    private final Runnable mVoiceStopped = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    public EaseMessageAdapter(Context context) {
        mContext = context;
    }

    public void setMessages(List<EMMessage> messages) {
        mMessages.clear();
        mMessages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * 群组中的设备, 用于显示设备发来的消息的设备名
     */
    public void setDevices(List<DeviceInfo> devices) {
        // Kept by reference, not copied, and may stay null, which findDevice treats as having no
        // devices.
        mDevices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below sets the visibility of each part both ways
        // instead of relying on the layout's defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ease_row_message, parent, false);
        }
        EMMessage message = getItem(position);
        TextView notice = (TextView) convertView.findViewById(R.id.tv_notice);
        LinearLayout messageLayout = (LinearLayout) convertView.findViewById(R.id.ll_message);
        // Notice messages skip avatars, name and content and show only their digest text.
        if (EaseCommonUtils.isNoticeMessage(message)) {
            notice.setText(EaseCommonUtils.getMessageDigest(message, mContext));
            notice.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.GONE);
            return convertView;
        }
        notice.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);

        boolean send = message.direct() == EMMessage.Direct.SEND;
        // Devices are looked up only for received messages. For sent ones device stays null, which
        // picks the default face.
        DeviceInfo device = send ? null : findDevice(message.getFrom());
        int avatarRes = device != null ? R.drawable.icon_chat_group_device : R.drawable.icon_chat_group_default_face;
        ImageView avatarLeft = (ImageView) convertView.findViewById(R.id.iv_avatar_left);
        ImageView avatarRight = (ImageView) convertView.findViewById(R.id.iv_avatar_right);
        // Both avatars get the same image and only the one on the sender's side is shown: a sent
        // message shows the right one and hides the left.
        avatarLeft.setImageResource(avatarRes);
        avatarRight.setImageResource(avatarRes);
        avatarLeft.setVisibility(send ? View.GONE : View.VISIBLE);
        avatarRight.setVisibility(send ? View.VISIBLE : View.GONE);
        messageLayout.setGravity(send ? Gravity.END : Gravity.START);

        TextView nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
        nickname.setVisibility(send ? View.GONE : View.VISIBLE);
        nickname.setText(senderName(message, device));

        TextView status = (TextView) convertView.findViewById(R.id.tv_msg_status);
        status.setVisibility(send && message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);

        TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        View voiceLayout = convertView.findViewById(R.id.ll_voice);
        // Every type other than VOICE is rendered through its text body.
        if (message.getType() == EMMessage.Type.VOICE) {
            content.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            bindVoice(convertView, voiceLayout, (EMVoiceMessageBody) message.getBody());
        } else {
            voiceLayout.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(((EMTextMessageBody) message.getBody()).getMessage());
        }
        return convertView;
    }

    private void bindVoice(View row, View voiceLayout, EMVoiceMessageBody body) {
        final String path = body.getLocalUrl();
        TextView length = (TextView) row.findViewById(R.id.tv_voice_length);
        // A length of 5 is shown as 5''.
        length.setText(body.getLength() + "''");
        ImageView icon = (ImageView) row.findViewById(R.id.iv_voice);
        // The row whose file is playing now shows the animated drawable and starts it; every other
        // row shows the still icon.
        if (path.equals(EaseVoicePlayer.get().getPlayingPath())) {
            icon.setImageResource(R.drawable.anim_voice);
            Drawable drawable = icon.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            icon.setImageResource(R.drawable.icon_chat_speak_send);
        }
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EaseVoicePlayer player = EaseVoicePlayer.get();
                // Tapping the playing row stops it. Tapping another row starts that file, and the
                // player stops any earlier one first.
                if (path.equals(player.getPlayingPath())) {
                    player.stop();
                } else {
                    player.play(path, mVoiceStopped);
                }
                // Redraws at once so the icons follow the new state; the natural end of playback
                // is redrawn later through mVoiceStopped.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 发送者名称: 消息带的昵称, 其次是群组中设备的名称, 最后是账号
     */
    private String senderName(EMMessage message, DeviceInfo device) {
        String nickName = message.getStringAttribute("nickName", "");
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        if (device != null && !TextUtils.isEmpty(device.getNickname())) {
            return device.getNickname();
        }
        return message.getFrom();
    }

    private DeviceInfo findDevice(String from) {
        // Matches the sender against each device's udid, ignoring case, and returns the first
        // match; a null list or null sender gives null.
        if (mDevices == null || from == null) {
            return null;
        }
        for (DeviceInfo device : mDevices) {
            if (from.equalsIgnoreCase(device.getUdid())) {
                return device;
            }
        }
        return null;
    }
}
