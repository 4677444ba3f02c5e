/*
 * Builds one grid cell per SectionModel.Tag, laying out each cell image at the item_width by
 * item_height pixel size chosen by the parent adapter. Each bind loads the image from the tag's
 * URI, passing banner_im as the default drawable. It labels the cell with the display name, or
 * with the name if the display name is null or empty. It also sets a click that calls
 * ActivityJumpUtils.toBannerDetail for the tag.
 */
package cn.briroza.robot.wlxq.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.SectionModel;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.view.roundedimageview.RoundedImageView;

import java.util.List;

public class AlbumItemAdapter1 extends BaseAdapter {
    private Activity mActivity;
    /**
     * Pixel size of every cell image; one adapter gives all its cells the same size.
     */
    private int item_width;
    private int item_height;
    public List<SectionModel.Tag> tagContents;

    public AlbumItemAdapter1(Activity mActivity, List<SectionModel.Tag> tagContents, int item_width, int item_height) {
        this.mActivity = mActivity;
        this.tagContents = tagContents;
        this.item_width = item_width;
        this.item_height = item_height;
    }

    @Override
    public int getCount() {
        return tagContents.size();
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_album_item, null);
            viewHolder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
            viewHolder.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            // Layout params are set once per inflated view. Reuse is fine since no cell size
            // differs within this adapter.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(item_width,item_height);
            viewHolder.avatar.setLayoutParams(params);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SectionModel.Tag tagContent = tagContents.get(position);
        // A new listener on each bind keeps the click tied to the tag now at this position, not
        // the one the view first showed.
        viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toBannerDetail(mActivity, tagContent);
            }
        });
        if (tagContent != null) {
            // The check below replaces this name, picking the display name when it is non-null and
            // non-empty.
            viewHolder.name.setText(tagContent.getName());
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(tagContent.getUri(), viewHolder.avatar, R.drawable.banner_im);
            if (tagContent.getDisplayName() != null && !tagContent.getDisplayName().equals("")) {
                viewHolder.name.setText(tagContent.getDisplayName());
            } else {
                viewHolder.name.setText(tagContent.getName());
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public RelativeLayout rl_info;
        public RoundedImageView avatar;
        public TextView name;
    }
}
