/*
 * Lists group members with nickname, circular avatar and a check box, holding the chosen row as a
 * single position index. setSelected stores the index and redraws every row, and convert checks a
 * box only where the row's adapter position equals it.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.user.bean.UserInfo;

import java.util.List;

/**
 * Member list for choosing the one member to remove: a single row is checked at a time.
 */
public class ChatGroupPersonDeleteAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

  /**
   * -1 matches no position, so nothing is checked until setSelected is called.
   */
  private int mSelected = -1;

  public ChatGroupPersonDeleteAdapter(int layoutResId, @Nullable List<UserInfo> data) {
    super(layoutResId, data);
  }

  /**
   * Checks the row at position and unchecks the one checked before.
   */
  public void setSelected(int position) {
    mSelected = position;
    // A full refresh is what unchecks the previous row, since convert recomputes each box from
    // mSelected.
    notifyDataSetChanged();
  }

  @Override protected void convert(BaseViewHolder helper, UserInfo item) {
    helper.setText(R.id.tv_device_name, item.getNickName());
    // The box is set on every bind, so a recycled row never keeps an old check.
    helper.setChecked(R.id.cb_device_check_state, helper.getAdapterPosition() == mSelected);

    RequestOptions requestOptions = new RequestOptions();
    requestOptions.centerCrop()
        .transform(new GlideCircleTransform(mContext))
        .placeholder(R.drawable.icon_default_user_head)
        .error(R.drawable.icon_default_user_head);
    Glide.with(KarApplication.getInstance().getBaseContext())
        .load(item.getAvatarURL())
        .apply(requestOptions)
        .into((ImageView) helper.getView(R.id.civ_device_pic));
  }
}
