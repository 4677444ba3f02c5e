/*
 * Shows one row per controlled app, each with an on/off switch, in a RecyclerView. A status of 1
 * shows the switch off, and any other value shows it on. Tapping a switch checks the saved online
 * flag. When the device is online, the tap flips the item's status in the shared list and sends
 * the app's package name with the new state over the Netty manager. When it is offline, the switch
 * is restored and a toast is shown.
 */
package cn.briroza.robot.app.czbb.logic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.ParentBean;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;

import java.util.List;

public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {
    private Context mContext;
    private List<ParentBean> mMsgList;// 放置app管控数据
    int timeSum;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView appname;// app名
        Switch aSwitch;
        public ViewHolder(View view) {
            super(view);
            appname = (TextView)view.findViewById(R.id.appname1);
            aSwitch = (Switch)view.findViewById(R.id.s_v);
        }
    }

    public ParentAdapter(Context context, List<ParentBean> msgList) {
        this.mMsgList = msgList;
        mContext = context;
    }

    @Override
    public ParentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_item, parent,
            false);
        ParentAdapter.ViewHolder holder = new ParentAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ParentAdapter.ViewHolder holder, final int position) {
        ParentBean msg = mMsgList.get(position);
        holder.appname.setText(msg.getAppname());
        // Status 1 maps to unchecked and every other status maps to checked, so the switch is set
        // from the model on each bind.
        if (msg.getStatus() == 1) {
            holder.aSwitch.setChecked(false);
        } else {
            holder.aSwitch.setChecked(true);
        }
        // A new listener is set on every bind and captures this holder and position, so recycled
        // rows act on the item they were last bound to.
        holder.aSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sta = (String)SharedPreferencesUtils.getParam(PluginAPP.getInstance(),
                    "IsOnline", "OLE_OFFLINE");
                // The device counts as online only if the saved flag contains "ON"; the default
                // "OLE_OFFLINE" does not.
                if (sta.contains("ON")) {
                    // The click has already toggled the switch, so its state is set from the old
                    // status. Status 1 becomes 0 with the switch on and sends true. Otherwise the
                    // status becomes 1 with the switch off and sends false.
                    if (mMsgList.get(position).getStatus() == 1) {
                        holder.aSwitch.setChecked(true);
                        mMsgList.get(position).setStatus(0);
                        NettyManager.getmInstance().sendParentControl(
                            mMsgList.get(position).getPackageName(), true);

                    } else {
                        holder.aSwitch.setChecked(false);
                        mMsgList.get(position).setStatus(1);
                        NettyManager.getmInstance().sendParentControl(
                            mMsgList.get(position).getPackageName(), false);
                    }
                } else {
                    // 设备离线时恢复开关状态
                    if (mMsgList.get(position).getStatus() == 1) {
                        holder.aSwitch.setChecked(false);
                    } else {
                        holder.aSwitch.setChecked(true);
                    }
                    Toast.makeText(mContext, "设备不在线,不可控制", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMsgList.size();
    }
}
