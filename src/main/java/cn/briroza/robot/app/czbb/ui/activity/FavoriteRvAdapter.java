/*
 * Shows a list of favourite tracks by program name. Tapping a row sends the full list, the tapped
 * index, the big icon and the song URL to PlaypushActivity. The constructor or setList supplies
 * the list, and setbigIcon and setSongurl fill the strings the click handler reads at tap time.
 * The launch happens only while the IsOnline preference contains "ON"; otherwise a toast is shown.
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
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

public class FavoriteRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int HEADER_CONUNT = 7;
    List<Songlistbean> favourlist;
    Context mContext;
    private  String bigcon;
    private  String songurl;



    public FavoriteRvAdapter(Context context, List<Songlistbean> mfavourlist) {

        favourlist = mfavourlist;
        mContext = context;
    }

    /**
     * Replaces the reference only, so the caller must notify the adapter afterwards for the rows
     * to change.
     */
    public void setList(List<Songlistbean> mfavourlist) {
        favourlist = mfavourlist;
    }

    public void  setbigIcon(String arg) {
        bigcon=arg;
    }
    public void  setSongurl(String arg) {
        songurl=arg;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        NormalHolder normalHolder = new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.recent_list_item, null));

        return normalHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);
        ((NormalHolder) holder).song_name.setText(favourlist.get(position).getProgramName());


        ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on each tap, so it carries the bind-time position and the current bigcon
                // and songurl, which are null if never set.
                Intent intent = new Intent(mContext, PlaypushActivity.class);
                // Needed because mContext may be a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The list object must implement Serializable, or this cast throws
                // ClassCastException.
                intent.putExtra("songlist", (Serializable) favourlist);
                intent.putExtra("position", position);
                intent.putExtra("albumgbg", bigcon);
                intent.putExtra("songurl",songurl);
                // Only open the push screen while the device is online
                if (((String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE")).contains("ON")) {
                    // A missing IsOnline entry falls back to "OLE_OFFLINE", which lacks "ON", so
                    // the toast branch runs. The stored value must be a String.
                    mContext.startActivity(intent);
                }else {
                    Toast.makeText(mContext, R.string.offonline_not_push,Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    /**
     * One constant type for every row lets any holder be recycled for any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 1000;

    }

    @Override
    public int getItemCount() {
        return favourlist.size();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        TextView song_name;

        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            song_name = (TextView) itemView.findViewById(R.id.song_name);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);


            ButterKnife.bind(this, itemView);
        }
    }

}
