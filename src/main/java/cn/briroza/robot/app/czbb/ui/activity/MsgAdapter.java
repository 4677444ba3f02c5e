/*
 * Binds a list of chatmsg objects to RecyclerView rows inflated from msg_item, and each row holds
 * both a left and a right bubble, of which binding shows one. Type 0 messages go on the left, with
 * an avatar picked from the message's identity string. Types 1 and 2 go on the right, with an
 * avatar picked from the logged-in user's type key. Type 2 messages also show a status icon while
 * the "IsOnline" preference reads offline, and tapping it resends. The adapter reads the caller's
 * list directly, so the caller must notify after changing it.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.chatmsg;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.xframework.core.common.utils.DateUtil;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    private List<chatmsg> mMsgList;
    private long mCurrentTime;
    /**
     * Holds each message that has already raised the offline toast. Membership is by object
     * identity, not equals, so a chatmsg rebuilt as a new object toasts again. Nothing in this
     * class removes entries, so the set lasts as long as the adapter.
     */
    private final Set<chatmsg> mToastedMsgs =
            Collections.newSetFromMap(new IdentityHashMap<chatmsg, Boolean>());

    /**
     * Looks up every view of a row once so that later binds reuse them; both bubble layouts exist
     * in each holder, and onBindViewHolder hides the unused one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;
        ImageView righticon, lefticon, user_status;
        TextView msg_time;


        public ViewHolder(View view) {
            super(view);
            leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            rightLayout = (LinearLayout) view.findViewById(R.id.right_layout);
            leftMsg = (TextView) view.findViewById(R.id.left_msg);
            rightMsg = (TextView) view.findViewById(R.id.right_msg);
            righticon = (ImageView) view.findViewById(R.id.right_icon);
            lefticon = (ImageView) view.findViewById(R.id.left_icon);
            user_status = (ImageView) view.findViewById(R.id.usr_status);
            msg_time = (TextView) view.findViewById(R.id.msg_time);
        }
    }

    public MsgAdapter(List<chatmsg> msgList) {
        // Keeps the reference, not a copy, so items added to the caller's list appear once the
        // caller notifies the adapter.
        mMsgList = msgList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.msg_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final chatmsg msg = mMsgList.get(position);
        LogUtil.debug("onBindViewHolder" + DateUtil.formatDate(msg.getTime()));
        // The time header shows only when the message's own flag asks for it; otherwise it is
        // GONE, so the row keeps no space for it.
        if (msg.getShowTime()) {
            holder.msg_time.setVisibility(View.VISIBLE);
            holder.msg_time.setText(DateUtil.formatDate(msg.getTime()));

        } else {
            holder.msg_time.setVisibility(View.GONE);
        }
        // Both layouts are set on each bind because a recycled holder may come from a row on the
        // other side.
        if (msg.getType() == 0) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftMsg.setText(msg.getContent());
            // The identity is matched against fixed strings; a value that matches none sets no
            // background here.
            if (msg.getIden().equals("IDEN_ROBOT")){
                holder.lefticon.setBackgroundResource(R.drawable.shebeitx_n);
            } else if (msg.getIden().equals("IDEN_BABY")) {
                holder.lefticon.setBackgroundResource(R.drawable.baby2x);
            } else if (msg.getIden().equals("IDEN_DAD")) {
                holder.lefticon.setBackgroundResource(R.drawable.baba);
            } else if (msg.getIden().equals("IDEN_MOM")) {
                holder.lefticon.setBackgroundResource(R.drawable.mama);
            } else if (msg.getIden().equals("IDEN_DAD_GRANDPA")) {
                holder.lefticon.setBackgroundResource(R.drawable.yeye);
            } else if (msg.getIden().equals("IDEN_DAD_GRANDMA")) {
                holder.lefticon.setBackgroundResource(R.drawable.nainai);
            } else if (msg.getIden().equals("IDEN_MOM_GRANDPA")) {
                holder.lefticon.setBackgroundResource(R.drawable.waigong);
            } else if (msg.getIden().equals("IDEN_MOM_GRANDMA")) {
                holder.lefticon.setBackgroundResource(R.drawable.waipo);
            }
        } else if (msg.getType() == 1 || msg.getType() == 2) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightMsg.setText(msg.getContent());
            if (msg.getType() == 2) {
                // A value containing "ON" counts as online. The default "OLE_OFFLINE" has no "ON",
                // so a missing key counts as offline. When online, the status icon is hidden.
                if (((String) SharedPreferencesUtils
                        .getParam(PluginAPP.getInstance(), "IsOnline",
                                "OLE_OFFLINE")).contains("ON")) {
                    holder.user_status.setVisibility(View.GONE);

                } else {
                    // This toast is shown only on the first bind of an offline type 2 message, not
                    // when the row scrolls back into view.
                    if (mToastedMsgs.add(msg)) {
                        Toast.makeText(PluginAPP.getInstance(), "宝宝不在线,发送失败", Toast.LENGTH_SHORT).show();
                    }
                    holder.user_status.setVisibility(View.VISIBLE);
                    // The status is read again at tap time instead of reusing the bind-time
                    // result. A tap after the device comes online resends the text through
                    // NettyManager and hides the icon; a tap while still offline only shows a
                    // toast.
                    holder.user_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (((String) SharedPreferencesUtils
                                    .getParam(PluginAPP.getInstance(), "IsOnline",
                                            "OLE_OFFLINE")).contains("ON")) {
                                NettyManager.getmInstance().pushchat("dad", msg.getContent());
                                holder.user_status.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(PluginAPP.getInstance(), "宝宝不在线,重新发送失败", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                }

            } else {
                // Type 1 rows never show the status icon; hiding it here clears one left behind by
                // a recycled type 2 row.
                holder.user_status.setVisibility(View.GONE);
            }
            LogUtil.debug("iden " + APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey());
            // The right avatar depends on the login's user type key, not on the message. For
            // example, key "grandpa" gives the yeye drawable, and any key not listed falls back to
            // shebeitx_n.
            if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("grandfather")){
                holder.righticon.setBackgroundResource(R.drawable.waigong);
            } else if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("grandpa")) {
                holder.righticon.setBackgroundResource(R.drawable.yeye);
            } else if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("grandmother")) {
                holder.righticon.setBackgroundResource(R.drawable.waipo);
            } else if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("grandma")) {
                holder.righticon.setBackgroundResource(R.drawable.nainai);
            } else if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("dad")) {
                holder.righticon.setBackgroundResource(R.drawable.baba);
            } else if (APPDataPersistent.getInstance().getLoginInfoBean().getUserType().getKey().equals("mother")) {
                holder.righticon.setBackgroundResource(R.drawable.mama);
            } else {
                holder.righticon.setBackgroundResource(R.drawable.shebeitx_n);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }

}
