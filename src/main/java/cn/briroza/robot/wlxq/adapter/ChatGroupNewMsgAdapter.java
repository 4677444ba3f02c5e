package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.chat.InviteMessage;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.UnikarTimeUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Group invitation/application messages, newest first. Each row shows the sender's avatar
 * (kept in groupInviter), nickname (kept in groupName), the request text and its time; the
 * first unRead rows, the ones not yet seen, carry the unread dot.
 */
public class ChatGroupNewMsgAdapter extends ArrayAdapter<InviteMessage> {

    private final Context mContext;
    private final int mUnRead;

    public ChatGroupNewMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects, int unRead) {
        super(context, textViewResourceId, objects);
        mContext = context;
        mUnRead = unRead;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_new_msg, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_new_msg_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_new_msg_name);
            holder.reason = (TextView) convertView.findViewById(R.id.tv_new_msg_reason);
            holder.time = (TextView) convertView.findViewById(R.id.tv_new_msg_time);
            holder.unread = convertView.findViewById(R.id.v_new_msg_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InviteMessage msg = getItem(position);
        holder.name.setText(msg.getGroupName());
        holder.reason.setText(msg.getReason());
        holder.time.setText(UnikarTimeUtils.getDateByLong(msg.getTime()));
        holder.unread.setVisibility(position < mUnRead ? View.VISIBLE : View.GONE);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop()
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_default_user_head)
                .error(R.drawable.icon_default_user_head);
        Glide.with(mContext.getApplicationContext())
                .load(msg.getGroupInviter())
                .apply(requestOptions)
                .into(holder.avatar);
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView reason;
        TextView time;
        View unread;
    }
}
