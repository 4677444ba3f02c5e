/*
 * Shows tag categories as rows with a round picture and a name, reusing rows through a ViewHolder.
 * A click on a row opens the album for that category's name. The exception is when exactly ten
 * categories are shown: then the tenth opens CategoryFragment and receives the full list held in
 * mAllData.
 */
package cn.briroza.robot.wlxq.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.dao.TagContentDB;
import cn.briroza.robot.wlxq.ui.content.CategoryFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.ImageLoaderUtils;
import cn.briroza.robot.wlxq.view.CircleImageView;

import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.io.Serializable;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

  private Activity mActivity;
  /**
   * Rows shown on screen. mAllData holds the complete set that the last row hands on.
   */
  public List<TagContentDB> tagContents;
  private List<TagContentDB> mAllData;

  public CategoryAdapter(Activity mActivity, List<TagContentDB> tagContents,
      List<TagContentDB> allData) {
    this.mActivity = mActivity;
    this.tagContents = tagContents;
    this.mAllData = allData;
  }

  @Override
  public int getCount() {
    // A null list counts as empty.
    return tagContents != null ? tagContents.size() : 0;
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(mActivity)
          .inflate(R.layout.fragment_story_category_item, null);
      viewHolder.rl_info = convertView.findViewById(R.id.rl_info);
      viewHolder.avatar = convertView.findViewById(R.id.avatar);
      viewHolder.name = convertView.findViewById(R.id.name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // The listener is set again on every bind, replacing the one from the row's earlier position,
    // so the captured position always matches the row shown.
    viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: with ten rows, position 9 opens the full list and positions 0 to 8 open albums.
        // With nine rows, position 8 opens an album.
        int size = tagContents.size();
        if (size == 10) {
          // With ten items shown, the last one opens the full category list
          if (position == size - 1) {
            Bundle bundle = new Bundle();
            // The cast needs mAllData to be a Serializable List such as ArrayList, otherwise it
            // throws ClassCastException.
            bundle.putSerializable("storyBeans", (Serializable) mAllData);
            ActivityUtils.startActivity(mActivity, CategoryFragment.class, bundle);
          } else {
            ActivityJumpUtils.toAlbum(mActivity, tagContents.get(position).getName());
          }
        } else {
          ActivityJumpUtils.toAlbum(mActivity, tagContents.get(position).getName());
        }
      }
    });
    TagContentDB tagContent = tagContents.get(position);

    // A null entry leaves the name and picture as they were in the reused row.
    if (tagContent != null) {
      viewHolder.name.setText(tagContent.getName());

      ImageLoaderUtils.getInstance().getImgFromNetByUrl(tagContent.getUri(), viewHolder.avatar,
          R.drawable.default_im);
    }

    return convertView;
  }

  /**
   * Caches the row's views so findViewById runs only when a row is first inflated.
   */
  private static class ViewHolder {
    CircleImageView avatar;
    TextView name;
    RelativeLayout rl_info;
  }
}
