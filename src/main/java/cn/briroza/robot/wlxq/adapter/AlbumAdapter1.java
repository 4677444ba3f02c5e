/*
 * Shows one list row per SectionModel from the fragment_story_album1 layout, reusing row views
 * through a ViewHolder kept in the view's tag. Each bind either hides the header or sets it with a
 * "#" prefix, then sets the title. It sorts the section's tag list with ComparatorTag and hands it
 * to a new AlbumItemAdapter1 on the row's ExpandGridView, whose cells are sized from device_width
 * and the column count. Tapping the title area calls ActivityJumpUtils.toBannerDetail for the
 * section.
 */
package cn.briroza.robot.wlxq.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.SectionModel;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.ComparatorTag;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.MobileUtils;
import cn.briroza.robot.wlxq.view.ExpandGridView;

import java.util.Collections;
import java.util.List;

public class AlbumAdapter1 extends BaseAdapter {
    private Activity mActivity;
    public List<SectionModel> sectionModel;
    /**
     * Pixel width; the grid's dp margin is taken from it before the rest is split evenly across
     * columns.
     */
    private int device_width;

    public AlbumAdapter1(Activity mActivity, List<SectionModel> sectionModel, int device_width) {
        this.mActivity = mActivity;
        this.sectionModel = sectionModel;
        this.device_width = device_width;
    }

    @Override
    public int getCount() {
        return sectionModel.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_album1, null);
            viewHolder.rl_album_title = (RelativeLayout) convertView.findViewById(R.id.rl_album_title);
            viewHolder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
            viewHolder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            viewHolder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.gv_album = (ExpandGridView) convertView.findViewById(R.id.gv_album);
            viewHolder.divider = convertView.findViewById(R.id.view_diver);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SectionModel sectionModelItem = sectionModel.get(position);
        // Only the header text view is toggled here, not the divider or header row. A null or
        // empty header hides it, and setting both states keeps recycled rows from showing a stale
        // header.
        if (TextUtils.isEmpty(sectionModelItem.getHeaderText())) {
            viewHolder.tv_head.setVisibility(View.GONE);
        } else {
            viewHolder.tv_head.setVisibility(View.VISIBLE);
            viewHolder.tv_head.setText("#" + sectionModelItem.getHeaderText());
        }
        // Set again on each bind so the captured section matches the row's current position.
        viewHolder.rl_album_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toBannerDetail(mActivity, sectionModelItem);
            }
        });
        if (sectionModelItem != null) {
            viewHolder.tv_title.setText(sectionModelItem.getName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl("", viewHolder.iv_title, R.drawable.banner_im);
            viewHolder.gv_album.setNumColumns(sectionModelItem.getColumns());
            // The margin is 25 dp plus 5 dp per column, converted to pixels with dip2px.
            int width = MobileUtils.dip2px(mActivity, 25 + sectionModelItem.getColumns() * 5);
            // Example: 4 columns on a 1080 px width, with the 45 dp margin at 135 px, give (1080 -
            // 135) / 4 = 236 px cells, remainder dropped. Zero columns throws ArithmeticException.
            int item_width = (device_width - width) / sectionModelItem.getColumns();
            int item_height = item_width;
            // With two columns the height is width * 74 / 156, so a 500 px wide cell is 237 px
            // high.
            if (sectionModelItem.getColumns() == 2) {
                item_height = item_width * 74 / 156;
            }
            ComparatorTag comparator = new ComparatorTag();
            // The sort rearranges the model's list itself, which the new item adapter then reads
            // directly.
            Collections.sort(sectionModel.get(position).getList(), comparator);
            AlbumItemAdapter1 adapter = new AlbumItemAdapter1(mActivity, sectionModel.get(position).getList(), item_width, item_height);
            viewHolder.gv_album.setAdapter(adapter);
        }
        return convertView;
    }

    private static class ViewHolder {
        public RelativeLayout rl_album_title;
        public RelativeLayout rl_head;
        public TextView tv_head;
        public ImageView iv_title;
        public TextView tv_title;
        public ExpandGridView gv_album;
        public View divider;
    }
}
