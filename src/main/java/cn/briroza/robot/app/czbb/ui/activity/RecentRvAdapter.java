/*
 * Binds recent-play songs to RecyclerView rows that show the program name. Every row uses one view
 * type and one holder class. Tapping a row opens PlaypushActivity with a one-song list, but only
 * when the stored online flag contains ON; otherwise it shows a toast. setList swaps the list
 * reference, so the caller must notify the adapter afterward.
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

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecentRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Replaced wholesale by setList; counting and binding always read the current list.
     */
    List<Songlistbean> favourlist;

    Context mContext;
    private String songurl;
    private String bigcon;

    private int HEADER_CONUNT = 7;
    private int HEADER0 = 0;
    private int HEADER1 = 1;
    private int HEADER2 = 2;
    private int HEADER3 = 3;
    private int HEADER4 = 4;
    private int HEADER5 = 5;
    private int HEADER6 = 6;
    private View headView0;
    private View headView1;
    private View headView2;
    private View headView3;
    private View headView4;
    private View headView5;
    private View headView6;


    private int NORMAL = 100;
    private int JPTJ = 101;
    private int XXZQ = 102;
    private int JPZJ = 103;
    private int XBLZQ = 104;


    public RecentRvAdapter(Context mContext, List<Songlistbean> favourlist) {
        this.favourlist = favourlist;
        this.mContext = mContext;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged afterward, as
     * RecentListActivity does.
     */
    public void setList(List<Songlistbean> favourlist) {
        this.favourlist = favourlist;
    }


    public void setSongurl(String songurl) {
        this.songurl = songurl;
    }

    public void setHeadView0(View headView0) {
        this.headView0 = headView0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, inflated with the application context and no
        // parent.
        return new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.recent_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType always returns 1000, so this case runs for every row.
        switch (getItemViewType(position)) {
            case 1000:
                ((NormalHolder) holder).song_name.setText(favourlist.get(position).getProgramName());
                ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, PlaypushActivity.class);
                        // NEW_TASK lets startActivity succeed even when mContext is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        List<Songlistbean> songlistbeanList = new ArrayList<>();
                        Songlistbean songlistbean = new Songlistbean();
                        // Only the tapped song is sent, so the player gets a one-entry list and
                        // start position 0.
                        songlistbeanList.add(favourlist.get(position));
                        intent.putExtra("songlist", (Serializable) songlistbeanList);
                        intent.putExtra("position", 0);
                        intent.putExtra("albumgbg", bigcon);


                        // The same one-song list is also sent as JSON text under the songurl key.
                        String s = JSON.toJSONString(songlistbeanList);
                        intent.putExtra("songurl", s);

                        // Reads the stored online state and defaults to OLE_OFFLINE. The check is
                        // a substring match, so any value containing ON starts the player, while
                        // the default lacks ON and shows the offline toast.
                        String isonline = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
                        if (isonline.contains("ON")) {
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, R.string.offonline_not_push, Toast.LENGTH_LONG).show();
                        }

                    }
                });
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Returns one constant type for every position, matched by the 1000 case in
        // onBindViewHolder.
        return 1000;
    }


    @Override
    public int getItemCount() {
        // An empty list shows no rows; the list must not be null, or size() throws.
        return favourlist.size();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        TextView song_name;
        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            song_name = itemView.findViewById(R.id.song_name);
            item_layout = itemView.findViewById(R.id.item_layout);
            ButterKnife.bind(this, itemView);
        }
    }


}
