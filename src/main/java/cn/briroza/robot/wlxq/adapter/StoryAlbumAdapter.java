/*
 * Category list that shows each album's name in a stock one-line row and marks one position as
 * selected. setSelectedIndex stores the position and redraws, and getView gives that row blue text
 * on white and every other row grey text on a transparent background.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Album;

import java.util.List;

/**
 * 专辑合集页左侧的分类列表, 选中的一行高亮.
 */
public class StoryAlbumAdapter extends BaseAdapter {
    /**
     * Parsed once when the class loads and shared by all instances.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#4992FF");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private final Context mContext;
    public List<Album> list;
    /**
     * Starts at 0, so the first row is highlighted until another index is set.
     */
    private int mSelectedIndex = 0;

    public StoryAlbumAdapter(Context context, List<Album> list) {
        mContext = context;
        this.list = list;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the platform layout, whose only text view has id text1.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(android.R.id.text1);
        Album album = list.get(position);
        // 有显示名时用显示名, 否则用专辑名.
        name.setText(TextUtils.isEmpty(album.getDisplayName()) ? album.getAlbumName() : album.getDisplayName());
        boolean selected = position == mSelectedIndex;
        name.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        // Colour and background are both set for every row, so recycled views drop the highlight
        // of an earlier position.
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        return convertView;
    }
}
