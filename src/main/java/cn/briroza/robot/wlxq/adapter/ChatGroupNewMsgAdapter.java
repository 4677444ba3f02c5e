/*
 * Shows group invitation and application messages in a list and lets the user answer each one in
 * place. getView recycles rows through a holder stored as the row's tag, fills text, time and
 * avatar from the message, and binds both buttons to the message at that position. answer replies
 * through the Hyphenate group manager and, only when that call does not throw, deletes the stored
 * message, drops the row from the adapter and confirms with a toast.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.dao.chat.InviteMessgeDao;
import cn.briroza.robot.wlxq.model.chat.InviteMessage;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Group invitation/application messages, newest first. Each row shows the sender's avatar
 * (kept in groupInviter), nickname (kept in groupName), the request text and its time; the
 * first unRead rows, the ones not yet seen, carry the unread dot. Agreeing or refusing answers the
 * invitation (as the invitee) or the application (as the group owner) and removes the row.
 */
public class ChatGroupNewMsgAdapter extends ArrayAdapter<InviteMessage> {

    private final Context mContext;
    /**
     * Count of rows, from the top, that show the unread dot; e.g. 3 marks positions 0, 1 and 2,
     * and 0 marks none.
     */
    private final int mUnRead;

    public ChatGroupNewMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects, int unRead) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mUnRead = unRead;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row: its child views are looked up once and kept in the
        // holder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_new_msg, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_new_msg_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_new_msg_name);
            holder.reason = (TextView) convertView.findViewById(R.id.tv_new_msg_reason);
            holder.time = (TextView) convertView.findViewById(R.id.tv_new_msg_time);
            holder.unread = convertView.findViewById(R.id.v_new_msg_unread);
            holder.agree = convertView.findViewById(R.id.btn_new_msg_agree);
            holder.refuse = convertView.findViewById(R.id.btn_new_msg_refuse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InviteMessage msg = getItem(position);
        // Listeners are set on every call, not only on inflation, because a recycled row must
        // answer for the message now at its position.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, true);
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, false);
            }
        });
        holder.name.setText(msg.getGroupName());
        holder.reason.setText(msg.getReason());
        holder.time.setText(UnikarTimeUtils.getDateByLong(msg.getTime()));
        // Visibility is set in both cases so a recycled row does not keep the dot from an earlier
        // position.
        holder.unread.setVisibility(position < mUnRead ? View.VISIBLE : View.GONE);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        // Loading with the application context ties the request to the application rather than an
        // activity; the default head image shows while loading and on failure.
        Glide.with(mContext.getApplicationContext())
                .load(msg.getGroupInviter())
                .apply(requestOptions)
                .into(holder.avatar);
        return convertView;
    }

    /**
     * 同意或拒绝邀请(from 为邀请人)/申请(from 为申请人)
     */
    private void answer(InviteMessage msg, boolean agree) {
        EMGroupManager manager = EMClient.getInstance().groupManager();
        // Any status other than GROUPINVITATION is handled as an application.
        boolean invitation = msg.getStatus() == InviteMessage.InviteMesageStatus.GROUPINVITATION;
        try {
            // For an invitation the group id comes first and the sender second; for an application
            // the sender comes first and the group id second.
            if (invitation && agree) {
                manager.acceptInvitation(msg.getGroupId(), msg.getFrom());
            } else if (invitation) {
                manager.declineInvitation(msg.getGroupId(), msg.getFrom(), "");
            } else if (agree) {
                manager.acceptApplication(msg.getFrom(), msg.getGroupId());
            } else {
                manager.declineApplication(msg.getFrom(), msg.getGroupId(), "");
            }
        } catch (HyphenateException e) {
            // The failure toast appends the exception's message to the localized text; returning
            // here keeps both the row and the stored message.
            Toaster.showShortToast(mContext, mContext.getString(agree ? R.string.Agree_with_failure
                    : R.string.Refuse_with_failure) + e.getMessage());
            return;
        }
        // The stored message is deleted by group id and the groupInviter value, then the row is
        // removed, which by default also refreshes the list.
        new InviteMessgeDao(mContext).deleteMessage(msg.getGroupId(), msg.getGroupInviter());
        remove(msg);
        Toaster.showShortToast(mContext, agree ? R.string.Has_agreed_to : R.string.Has_refused_to);
    }

    /**
     * Caches one row's child views; agree and refuse are kept as plain Views since only their
     * click listeners are set.
     */
    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView reason;
        TextView time;
        View unread;
        View agree;
        View refuse;
    }
}
