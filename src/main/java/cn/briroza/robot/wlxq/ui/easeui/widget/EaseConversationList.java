/*
 * A ListView whose adapter reads two lists by reference: conversations fill positions 0 to n-1 and
 * groups fill the rest. init binds the lists, and refresh only calls notifyDataSetChanged, so the
 * owner must change those same list objects in place before calling it. Each row is filled from
 * scratch by item type: a group conversation, a single chat using the stored invite count, or a
 * group without messages.
 */
package cn.briroza.robot.wlxq.ui.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.utils.EaseCommonUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 会话列表: 先列出会话(conversationList), 再列出还没有消息的群组(grouplist).
 * 单聊会话是群组邀请/申请的通知, 其未读数取自邀请消息的未读数.
 */
public class EaseConversationList extends ListView {

    /**
     * The lists are kept as given, not copied, so later changes by the owner appear after refresh.
     */
    private List<EMConversation> mConversations;
    private List<EMGroup> mGroups;
    private int mInviteUnread;
    private final ConversationAdapter mAdapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绑定列表数据, 之后数据变化时调用 refresh
     */
    public void init(List<EMConversation> conversations, List<EMGroup> groups) {
        mConversations = conversations;
        mGroups = groups;
        // The adapter is set only here; until then the ListView has no rows.
        setAdapter(mAdapter);
    }

    /**
     * 设置群组通知(邀请/申请)的未读数
     */
    public void setInviteUnreadCount(int count) {
        // The count is only stored here and appears the next time rows are drawn, after refresh.
        mInviteUnread = count;
    }

    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @return 位置上的会话(EMConversation)或群组(EMGroup)
     */
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before init both lists are null, so the count is 0; init must then receive a
            // non-null groups list, because it is read unchecked.
            if (mConversations == null) {
                return 0;
            }
            // For example, 3 conversations and 2 groups give 5 rows.
            return mConversations.size() + mGroups.size();
        }

        @Override
        public Object getItem(int position) {
            if (position < mConversations.size()) {
                return mConversations.get(position);
            }
            // Positions past the conversations index into the groups: with 3 conversations,
            // position 4 maps to mGroups.get(1).
            return mGroups.get(position - mConversations.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a new row is inflated; a recycled one keeps its views, so every branch
                // below resets all five of them to avoid showing old data.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView unreadView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            TextView message = (TextView) convertView.findViewById(R.id.message);
            TextView time = (TextView) convertView.findViewById(R.id.time);

            Object item = getItem(position);
            int unread = 0;
            if (item instanceof EMConversation) {
                EMConversation conversation = (EMConversation) item;
                if (conversation.isGroup()) {
                    avatar.setImageResource(R.drawable.icon_chat_group_person);
                    name.setText(groupName(conversation.getUserName()));
                    unread = conversation.getUnreadMsgCount();
                } else {
                    // 单聊会话只用于群组邀请/申请通知
                    avatar.setImageResource(R.drawable.icon_chat_group_default_face);
                    name.setText(R.string.chat_group_manager_title);
                    // The single-chat row shows the invite count from setInviteUnreadCount instead
                    // of the conversation's own unread count.
                    unread = mInviteUnread;
                }
                EMMessage last = conversation.getLastMessage();
                // A null last message shows blank text and time rather than calling the helpers.
                message.setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, getContext()));
                time.setText(last == null ? "" : EaseCommonUtils.getTimestampString(last.getMsgTime()));
            } else {
                EMGroup group = (EMGroup) item;
                avatar.setImageResource(R.drawable.icon_chat_group_person);
                name.setText(group.getGroupName());
                message.setText("");
                time.setText("");
            }
            if (unread > 0) {
                // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
                unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
                unreadView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between 0 and 1 unread.
                unreadView.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private String groupName(String groupId) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
            // The raw id is shown when the group is not in the local group list.
            return group == null ? groupId : group.getGroupName();
        }
    }
}
