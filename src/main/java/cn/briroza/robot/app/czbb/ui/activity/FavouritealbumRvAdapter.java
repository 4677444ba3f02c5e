/*
 * Binds a list of AlbumBean items to rows of the category_list_item layout, where each row shows
 * the category name and an icon loaded through GlideUtills. Clicking a row opens AlbumActivity
 * with the album's id, big icon, description and name as extras. This happens only when the item's
 * hasChild value is the string "0".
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

public class FavouritealbumRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {  //RecyclerView的适配器
    Context mContext;
    private int HEADER_CONUNT = 7;



    List<AlbumBean> listbean;
    /**
     * Keeps the caller's list reference rather than copying it. getItemCount calls size() on it,
     * so it must not be null.
     */
    public FavouritealbumRvAdapter(Context mContext,List<AlbumBean> listbean){
        this.listbean=listbean;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout, inflated without a parent.
        return new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.category_list_item, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        ((NormalHolder) holder).album_tile.setText(listbean.get(position).getCategoryName());
        GlideUtills.loadImageView(mContext,listbean.get(position).getSmallIcon(), ((NormalHolder) holder).album_iv, mContext.getResources().getDrawable(R.drawable.shape_small_label), mContext.getResources().getDrawable(R.drawable.shape_small_label));
        ((NormalHolder)holder).item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listbean.get(position).getHasChild().equals("0")){
                    Intent intent = new Intent(mContext,AlbumActivity.class);
                    // The new-task flag lets the start succeed even when the stored context is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("albumid",listbean.get(position).getAlbumId());//ID
                    bundle.putString("bigIcon",listbean.get(position).getBigIcon());//背景
                    bundle.putString("info",listbean.get(position).getDesc());//介绍
                    bundle.putString("pagetitle",listbean.get(position).getCategoryName());//名称
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });

    }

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
        switch (v.getId()){

        }
    }
    /**
     * Looks up its views by id, and ButterKnife.bind then runs on the same holder.
     */
    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView album_iv;
        TextView album_tile, album_info;
        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            item_layout=(LinearLayout) itemView.findViewById(R.id.item_layout);
            album_iv = (ImageView) itemView.findViewById(R.id.album_iv);
            album_tile = (TextView) itemView.findViewById(R.id.album_tile);
            album_info = (TextView) itemView.findViewById(R.id.album_info);
            ButterKnife.bind(this, itemView);

        }
    }

}
