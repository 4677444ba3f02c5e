/*
 * Shows up to six Category items as grid cells, each with an icon and the category name, and opens
 * a different screen when a cell is tapped. The int passed to the constructor picks the mode for
 * every cell. With -100, a fixed local icon is shown and taps open HuibentinggushiActivity. With
 * 2, taps open LearningActivity with the whole list and the tapped index. Any other value loads
 * each item's small icon through GlideUtills, and the item's hasChild value then picks
 * AlbumActivity or CategoryActivity.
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
import cn.briroza.robot.app.czbb.logic.bean.Category;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

public class GridRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The list is held as passed in and read again on every bind and tap. In mode 2 it is cast to
     * Serializable when a cell is tapped, so the cast throws ClassCastException unless the list
     * implementation is Serializable.
     */
    List<Category> listbean;
    Context mContext;
    private int HEADER_CONUNT = 7;
    /**
     * Mode selector read on each bind and each tap: -100 and 2 are special cases, and every other
     * value uses the per-item album or category branch.
     */
    int id_2;
    public GridRvAdapter(Context context, List<Category> list, int id) {
        listbean = list;
        mContext = context;
        id_2 = id;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                       // The viewType argument is not used, so every position gets the same
                       // NormalHolder built from grid_item. The view is inflated with UIUtils'
                       // context and no parent.
                       return new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.grid_item, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);
        // In mode -100 the icon comes from no Category field, but the name below is still read
        // from listbean, so the list still needs an entry for each shown position.
        if (id_2 == -100) {
            ((NormalHolder) holder).gird_iv.setImageResource(R.drawable.index02_icon_y);
        } else {
            // The same shape_small_label drawable is passed for both drawable arguments of the
            // image load.
            GlideUtills.loadImageView(mContext, listbean.get(position).getSmallIcon(), ((NormalHolder) holder).gird_iv, mContext.getResources().getDrawable(R.drawable.shape_small_label), mContext.getResources().getDrawable(R.drawable.shape_small_label));
        }
        ((NormalHolder) holder).grid_name.setText(listbean.get(position).getCategoryName());
        ((NormalHolder) holder).gird_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is checked before hasChild, so in modes 2 and -100 the item's hasChild
                // is never read.
                if (id_2 == 2) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, LearningActivity.class);
                    intent.putExtra("sublist", (Serializable) listbean);
                    bundle.putInt("sublistpost", position);
                    bundle.putInt("labelId", listbean.get(position).getId());
                    bundle.putString("title", listbean.get(position).getCategoryName());
                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is needed whenever mContext is not an Activity,
                    // because Android refuses startActivity from a non-Activity context without
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else if (id_2 == -100) {
                    Intent intent = new Intent(mContext, HuibentinggushiActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else if (listbean.get(position).getHasChild().equals(0)) {
                    Intent intent = new Intent(mContext, AlbumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The album id is sent as a String, so "" + 42 becomes "42".
                    bundle.putString("albumid", "" + listbean.get(position).getId());
                    bundle.putString("bigIcon", listbean.get(position).getBigIcon());
                    bundle.putString("info", listbean.get(position).getDesc());
                    bundle.putString("pagetitle", listbean.get(position).getCategoryName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(mContext, CategoryActivity.class);
                    bundle.putInt("parentId", listbean.get(position).getId());
                    bundle.putString("title", listbean.get(position).getCategoryName());
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports itself as its view type.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is capped at six. For example, 9 categories give 6 cells and 4 categories give
        // 4.
        if (listbean.size() <= 6) {
            return listbean.size();
        } else {
            return 6;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView gird_iv;
        TextView grid_name;
        LinearLayout gird_layout;

        public NormalHolder(View itemView) {
            super(itemView);
            gird_iv = (ImageView) itemView.findViewById(R.id.gird_iv);
            grid_name = (TextView) itemView.findViewById(R.id.grid_name);
            gird_layout = (LinearLayout) itemView.findViewById(R.id.gird_layout);
            // ButterKnife binds the holder after the three views have already been found by id.
            ButterKnife.bind(this, itemView);
        }

    }

}
