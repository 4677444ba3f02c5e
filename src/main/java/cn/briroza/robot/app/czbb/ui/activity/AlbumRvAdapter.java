/*
 * Shows an album's tracks as numbered rows, each with its name and a formatted duration. Tapping a
 * row sends the whole track list, the tapped index, the album's big icon and the song URL to
 * PlaypushActivity. The constructor or setlist supplies the list, while setbigIcon and setSongurl
 * fill the two strings that the click handler reads when it builds the intent; if they were never
 * called, null is sent. The screen opens only when the stored IsOnline preference contains "ON";
 * otherwise a toast is shown.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.UIUtils;
import cn.briroza.xframework.core.common.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class AlbumRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int HEADER_CONUNT = 7;
    List<Songlistbean> Songlistbean;
    Context mContext;
    private  String bigcon;
    private  String songurl;
    public AlbumRvAdapter(Context context, List<Songlistbean> mSongbean) {

        Songlistbean = mSongbean;
        mContext = context;
    }

    /**
     * Swaps only the list reference and notifies nothing, so the caller must call a notify method
     * on the adapter for the rows to redraw.
     */
    public void setlist(List<Songlistbean> mSongbean) {
        Songlistbean = mSongbean;
    }
    public void setbigIcon(String albig) {
        bigcon = albig;
    }
    public void setSongurl(String list) {
        songurl = list;
    }





    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        NormalHolder normalHolder = new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.albumrv_item_normal, null));

        return normalHolder;
    }

    /**
     * Row numbers are one-based: position 0 shows "1".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);
        ((NormalHolder) holder).tv_songname.setText(Songlistbean.get(position).getProgramName());
        // Both this log and the next line need getDuration to be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException and the bind fails. For "185" the next
        // line parses "185000". A duration above 2147483 pushes the appended value past the int
        // range, which also throws.
        LogUtil.debug("getDuration" +Integer.parseInt(Songlistbean.get(position).getDuration())+" "+DateUtil.secToMMss(Integer.parseInt("1000")));
        // Duration is given in seconds; appending "000" turns it into milliseconds
        ((NormalHolder) holder).tv_time.setText(DateUtil.secToMMss(Integer.parseInt(Songlistbean.get(position).getDuration()+"000")));
        ((NormalHolder) holder).item_num.setText((position+1)+"");

        ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs at tap time, so it sends the position captured at bind time and whatever
                // bigcon and songurl hold at that moment.
                Intent intent = new Intent(mContext, PlaypushActivity.class);
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The runtime list must implement Serializable, or this cast throws
                // ClassCastException.
                intent.putExtra("songlist", (Serializable) Songlistbean);
                intent.putExtra("position",position);
                intent.putExtra("albumgbg",bigcon);
                intent.putExtra("songurl",songurl);

                // Only open the push screen while the device is online
                if (((String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE")).contains("ON")) {
                    // The default "OLE_OFFLINE" has no "ON" substring, so a missing IsOnline entry
                    // counts as offline. The match is case-sensitive, and the stored value must be
                    // a String for the cast to succeed.
                    mContext.startActivity(intent);
                }else {
                    Toast.makeText(mContext, R.string.offonline_not_push,Toast.LENGTH_LONG).show();
                }

            }
        });


    }


    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public int getItemCount() {
        return Songlistbean.size();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

    }




    class NormalHolder extends RecyclerView.ViewHolder {

        TextView tv_songname, tv_time,item_num;

        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_songname = (TextView) itemView.findViewById(R.id.tv_songname);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            item_num= (TextView) itemView.findViewById(R.id.item_num);




            ButterKnife.bind(this, itemView);
        }
    }

}
