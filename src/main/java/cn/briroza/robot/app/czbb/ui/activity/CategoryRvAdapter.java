/*
 * Lists categories, each with a name and a small icon. Tapping a leaf category opens AlbumActivity
 * with that category's id, big icon, description and name packed into a Bundle. Each bind and each
 * tap reads straight from the list given to the constructor. Because no setter replaces that list,
 * new items appear only if that same list is changed and the adapter is notified.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.AlbumBean;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.util.List;

public class CategoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private int HEADER_CONUNT = 7;
    List<AlbumBean> listbean;
    Context mContext;

    public CategoryRvAdapter(Context context, List<AlbumBean> mlistbean) {

        listbean = mlistbean;
        mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        NormalHolder normalHolder = new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.category_list_item, null));

        return normalHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int itemViewType = getItemViewType(position);
        ((NormalHolder) holder).album_tile.setText(listbean.get(position).getCategoryName());

        // The icon URL is read fresh on every bind, and shape_small_label is passed for both
        // drawable arguments.
        GlideUtills.loadImageView(mContext, listbean.get(position).getSmallIcon(), ((NormalHolder) holder).album_iv,
                mContext.getResources().getDrawable(R.drawable.shape_small_label),
                mContext.getResources().getDrawable(R.drawable.shape_small_label));
        ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only leaf categories open the album page
                if (listbean.get(position).getHasChild().equals("0")) {
                    // getHasChild must not be null, or equals throws. Only the exact string "0"
                    // launches; "1" or any other value leaves the tap with no effect.
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    // mContext may not be an Activity, so the launch needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // These four keys must match the names AlbumActivity reads back from its
                    // extras.
                    bundle.putString("albumid", listbean.get(position).getId());
                    bundle.putString("bigIcon", listbean.get(position).getBigIcon());
                    bundle.putString("info", listbean.get(position).getDesc());
                    bundle.putString("pagetitle",listbean.get(position).getCategoryName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }


            }
        });


    }


    /**
     * Each position becomes its own view type, so holders are recycled only within the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;

    }

    @Override
    public int getItemCount() {
        return listbean.size();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        TextView album_tile, album_info;
        ImageView album_iv;

        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            album_iv = (ImageView) itemView.findViewById(R.id.album_iv);
            album_tile = (TextView) itemView.findViewById(R.id.album_tile);
            album_info = (TextView) itemView.findViewById(R.id.album_info);


            ButterKnife.bind(this, itemView);
        }
    }

}
