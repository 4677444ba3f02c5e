/*
 * Binds each Category to a row showing its name and small icon, and turns a tap into navigation.
 * With id 2, every row opens LearningActivity with the whole list and the tapped position.
 * Otherwise, a row whose child flag equals 0 opens AlbumActivity for that category, and any other
 * row opens CategoryActivity one level deeper. The list and id are set once in the constructor and
 * read by the click listeners created in onBindViewHolder.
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

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.Category;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

public class AlbumMoreRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    List<Category> listbean;
    Context mContext;
    /**
     * Mode chosen by the caller; only the value 2 changes the click behaviour.
     */
    int id;
    public AlbumMoreRvAdapter(Context mContext, List<Category> list, int id) {
        this.listbean = list;
        this.mContext = mContext;
        this.id=id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the context from UIUtils and no parent view.
        return new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.category_list_item , null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);

        ((NormalHolder) holder).album_tile.setText(listbean.get(position).getCategoryName());
        // The shape_small_label drawable is passed for both drawable arguments of the small-icon
        // load.
        GlideUtills.loadImageView(mContext,listbean.get(position).getSmallIcon(),((NormalHolder) holder).album_iv,mContext.getResources().getDrawable(R.drawable.shape_small_label),mContext.getResources().getDrawable(R.drawable.shape_small_label));
        ((NormalHolder) holder).album_tile.setText(listbean.get(position).getCategoryName());
        ((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
            // The listener captures position as a final value, so each row opens the item it was
            // bound for.
            @Override
            public void onClick(View v) {
//学习。。
                if (id==2){

                    // The learning screen gets the full list plus the tapped index as sublistpost,
                    // the item's id as labelId and its name as title.
                    Bundle bundle=new Bundle();
                    Intent intent=new Intent(mContext,LearningActivity.class);
                    intent.putExtra("sublist", (Serializable) listbean);
                    bundle.putInt("sublistpost",position);

                    bundle.putInt("labelId" , listbean.get(position).getId() );
                    bundle.putString("title", listbean.get(position).getCategoryName());

                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else {
                    // A category whose child flag equals 0 is opened as an album. Its id becomes
                    // the albumid string, and its big icon, description and name fill the extras
                    // AlbumActivity reads. No publisherId is set, so AlbumActivity uses its
                    // one-argument track request.
                    if (listbean.get(position).getHasChild().equals(0)) {
                        Intent intent = new Intent(mContext, AlbumActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("albumid", listbean.get(position).getId()+"");
                        bundle.putString("bigIcon", listbean.get(position).getBigIcon());
                        bundle.putString("info", listbean.get(position).getDesc());
                        bundle.putString("pagetitle", listbean.get(position).getCategoryName());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else {
                        // Categories with children reopen the category screen with this item's id
                        // as parentId.
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, CategoryActivity.class);
                        bundle.putInt("parentId", listbean.get(position).getId());
                        bundle.putString("title",listbean.get(position).getCategoryName());
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }


            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return  position;
    }

    @Override
    public int getItemCount() {
        return listbean.size();
    }

    @Override
    public void onClick(View v) {

        int Viewid = v.getId();

    }

    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView album_iv;
        TextView album_tile,album_info;
        LinearLayout item_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            item_layout=(LinearLayout)itemView.findViewById(R.id.item_layout);
            album_iv=(ImageView)itemView.findViewById(R.id.album_iv);
            album_tile=(TextView)itemView.findViewById(R.id.album_tile);
        }
    }
}
