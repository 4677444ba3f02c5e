/*
 * Renders a fragment's bound users as rows with an avatar, a nickname and, on the first two rows,
 * a heading that separates an owner from members. Selection for removal is kept in the static
 * isSelected map, keyed by position and reset to all false by init whenever the constructor or
 * setData supplies a list. setRemove only flips the flag, so rows redraw only after the caller
 * refreshes the adapter. remove_list is never filled here: callers read it through getRemove_list
 * and empty it with setRemove_list.
 */
package cn.briroza.robot.wlxq.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindUserAdapter extends BaseAdapter {

  private Fragment fragment;
  private List<UserInfo> bindUserInfoList;
  /**
   * Remove mode flag. While it is true, getView shows a checkbox on every row except an owner in
   * row 0.
   */
  private boolean isRemove = false;

  /**
   * Static, so every instance shares one map and each init replaces it. Keys run from 0 to size-1
   * of the last list given.
   */
  public static HashMap<Integer, Boolean> isSelected;
  private List<String> remove_list = new ArrayList<>();

  public BindUserAdapter(Fragment fragment, List<UserInfo> bindUserInfoList) {
    this.fragment = fragment;
    this.bindUserInfoList = bindUserInfoList;
    init();
  }

  /**
   * Replaces the list, resets every selection to false and redraws.
   */
  public void setData(List<UserInfo> bindUserInfoList) {
    this.bindUserInfoList = bindUserInfoList;
    init();
    notifyDataSetChanged();
  }

  public void init() {
    isSelected = new HashMap<>();

    for (int i = 0; i < bindUserInfoList.size(); i++) {
      isSelected.put(i, false);
    }

  }

  @Override
  public int getCount() {
    return bindUserInfoList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself rather than the UserInfo, so getItem yields a row index.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("ViewHolder")
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // Inflates a fresh row on every call instead of reusing convertView, so no visibility or color
    // carries over from another row.
    View view = LayoutInflater.from(fragment.getContext())
        .inflate(R.layout.item_bind_user, parent, false);

    final UserInfo bindUserInfo = bindUserInfoList.get(position);

    View view_bottom = view.findViewById(R.id.view_bottom);
    // The bottom divider shows only under the last row.
    if (position == bindUserInfoList.size() - 1) {
      view_bottom.setVisibility(View.VISIBLE);
    } else {
      view_bottom.setVisibility(View.GONE);
    }

    RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
    TextView name = (TextView) view.findViewById(R.id.name);

    // Only rows 0 and 1 can carry a heading. Row 0 with authType 0 gets the owner heading and a
    // blue name. Row 0 of any other authType, or row 1 when row 0 has authType 0, gets the member
    // heading. Example: authTypes [0, 1, 1] give row 0 the owner heading, row 1 the member heading
    // and row 2 none; authTypes [1, 1] put a heading on row 0 only.
    if (position < 2) {
      rl_title.setVisibility(View.GONE);
      ImageView iv_title = (ImageView) view.findViewById(R.id.iv_title);
      TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

      if ((position == 0 && bindUserInfo.getAuthType() == 0)) {
        rl_title.setVisibility(View.VISIBLE);
        iv_title.setImageResource(R.drawable.icon_chat_group_device);
        tv_title.setText(R.string.bind_manager_own);
        name.setTextColor(fragment.getResources().getColor(R.color.color_blue));
      } else if ((position == 0 && bindUserInfo.getAuthType() != 0) || (
          position != 0 && bindUserInfoList.get(0).getAuthType() == 0)) {
        rl_title.setVisibility(View.VISIBLE);
        iv_title.setImageResource(R.drawable.icon_chat_group_person);
        tv_title.setText(R.string.bind_manager_member);
        name.setTextColor(fragment.getResources().getColor(R.color.color_black));
      }
    } else {
      rl_title.setVisibility(View.GONE);
    }

    ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
    setUserAvatar(bindUserInfo.getAvatarURL(), avatar);

    final CheckBox iv_select = (CheckBox) view.findViewById(R.id.iv_select);

    if (isRemove) {
      // A row 0 with authType 0 never gets a checkbox, so it cannot be picked for removal.
      if ((position == 0 && bindUserInfo.getAuthType() != 0) || position > 0) {
        iv_select.setVisibility(View.VISIBLE);
        iv_select.setChecked(isSelected.get(position));
      } else {
        iv_select.setVisibility(View.GONE);
      }
    } else {
      iv_select.setVisibility(View.GONE);
    }

    if (bindUserInfo.getNickName() != null) {
      name.setText(bindUserInfo.getNickName());
    }

    // Runs after the heading colors, so the signed-in account's own row always ends up in the
    // current-user color.
    if (SharedPreferencesUtils.getAccountId(fragment.getActivity())
        .equals(bindUserInfo.getKarAccount())) {
      name.setTextColor(fragment.getResources().getColor(R.color.color_current_user_name));
    }

    return view;
  }

  @SuppressLint("CheckResult") public void setUserAvatar(String avatar, ImageView imageView) {

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.centerCrop()
        .transform(new GlideCircleTransform(fragment.getContext()))
        .placeholder(R.drawable.icon_chat_group_default_face)
        .error(R.drawable.icon_chat_group_default_face);
    // Loads through the application's context, so the request follows the application's lifecycle
    // rather than the fragment's.
    Glide.with(KarApplication.getInstance().getBaseContext()).load(avatar).apply(requestOptions)
        .into(imageView);
  }

  public boolean isRemove() {
    return isRemove;
  }

  public void setRemove(boolean remove) {
    isRemove = remove;
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<String> getRemove_list() {
    return remove_list;
  }

  /**
   * Empties the list in place, so references obtained from getRemove_list see it emptied. A new
   * list is made only when the field is null.
   */
  public void setRemove_list() {
    if (remove_list != null) {
      remove_list.clear();
    } else {
      remove_list = new ArrayList<>();
    }
  }
}
