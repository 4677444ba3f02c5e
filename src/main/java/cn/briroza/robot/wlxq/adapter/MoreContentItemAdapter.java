/*
 * Album list whose data and search word are swapped in together by setAlbumList, which then
 * refreshes the list. getView reuses rows through the tagged holder and fills title, track count
 * and cover from each album, preferring the display name and the square cover when they are not
 * empty.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.util.TextViewUtils;

import com.altemex.kar.audio.bean.Album;

import java.util.List;

/**
 * 专辑列表 (专辑搜索结果等): 封面, 专辑名 (搜索词高亮), 曲目数, 右侧箭头. 行持有者为本包的 ViewHolder.
 */
public class MoreContentItemAdapter extends BaseAdapter {
    private final Context mContext;
    private List<Album> mAlbumList;
    private String mKeyword;

    public MoreContentItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * 换成新的专辑列表和搜索词 (可为空) 并刷新.
     */
    public void setAlbumList(List<Album> albumList, String keyword) {
        mAlbumList = albumList;
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before setAlbumList is first
        // called.
        return mAlbumList == null ? 0 : mAlbumList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Album album = mAlbumList.get(position);
        String name = TextUtils.isEmpty(album.getDisplayName()) ? album.getAlbumName() : album.getDisplayName();
        // Highlights the keyword's matches in the name; when no styled text comes back, the plain
        // name is shown.
        SpannableString highlighted = TextViewUtils.matcherSearchTitle(name, mKeyword, "");
        holder.tvItemMoreContentItemCenterTop.setText(highlighted != null ? highlighted : name);
        // Track count with the 首 suffix, e.g. 12 becomes "12首".
        holder.tvItemMoreContentItemCenterLeft.setText(album.getCounter() + "首");
        // The right-hand text is hidden on every row.
        holder.tvItemMoreContentItemCenterRight.setVisibility(View.GONE);
        // Falls back to imgUrl when the square cover is null or empty.
        String cover = TextUtils.isEmpty(album.getSquareImgUrl()) ? album.getImgUrl() : album.getSquareImgUrl();
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(cover, holder.ivItemMoreContentItemLeft, R.drawable.default_im);
        return convertView;
    }
}
