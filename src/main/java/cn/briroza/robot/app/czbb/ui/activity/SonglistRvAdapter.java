/*
 * Adapts a list of Songlistbean items to a RecyclerView, one row per item showing the program name
 * and duration. The list is kept by reference from the constructor, so the item count and every
 * bound row read it at the moment of the call. Every row uses the same NormalHolder, which looks
 * up its three views once when the row is inflated.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.util.List;

public class SonglistRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    List<Songlistbean> Songlistbean;


    private int HEADER_CONUNT = 7;
    Context mContext;

    public SonglistRvAdapter(Context con, List<cn.briroza.robot.app.czbb.logic.bean.Songlistbean> songlistbean) {
        Songlistbean = songlistbean;
        mContext = con;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

            // Inflation uses the context from UIUtils with no parent, whatever viewType is passed
            // in.
            NormalHolder holder = new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.albumrv_item_normal, null));
            viewHolder = holder;
            return viewHolder;
        }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        NormalHolder normalHolder = (NormalHolder) holder;
        // Both texts come from the item at the bound position, so the list must not shrink between
        // the count call and binding.
        normalHolder.tv_songname.setText(Songlistbean.get(position).getProgramName());
        normalHolder.tv_time.setText(Songlistbean.get(position).getDuration());
        ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type; onCreateViewHolder ignores the value, so
        // every row still gets a NormalHolder.
        return position;
    }

    @Override
    public int getItemCount() {

        // The count is read live from the shared list; a null list makes this call throw.
        return Songlistbean.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();


    }

    class NormalHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_songname;

        LinearLayout item_layout;

        /**
         * Looks up the duration text, name text and row container by id so binding does not search
         * the view tree again.
         */
        public NormalHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_songname = (TextView) itemView.findViewById(R.id.tv_songname);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            ButterKnife.bind(this, itemView);
        }
    }


}
