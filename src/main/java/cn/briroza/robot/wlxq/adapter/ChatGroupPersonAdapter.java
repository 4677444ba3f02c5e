package cn.briroza.robot.wlxq.adapter;

import android.net.Uri;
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
 * Group member grid: avatar and nickname of each member. The add/remove action tiles come as
 * members whose avatar is an "android.resource://<package>/drawable/<id>" address; they show
 * that drawable of this app directly, and the add (jia) or remove (jian) tile says so.
 */
public class ChatGroupPersonAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

  private static final String RESOURCE_SCHEME = "android.resource";

  public ChatGroupPersonAdapter(int layoutResId, @Nullable List<UserInfo> data) {
    super(layoutResId, data);
  }

  /**
   * Positions serve as ids, for the stable ids the detail page turns on.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override protected void convert(BaseViewHolder helper, UserInfo item) {
    helper.setText(R.id.tv_chat_group_person_name, item.getNickName());
    ImageView imageView = helper.getView(R.id.iv_chat_group_person_img);
    String avatar = item.getAvatarURL();
    if (avatar != null && avatar.startsWith(RESOURCE_SCHEME + "://")) {
      // e.g. android.resource://com.altemex.karrobot/drawable/2130838254 shows drawable 2130838254
      try {
        int resId = Integer.parseInt(Uri.parse(avatar).getLastPathSegment());
        Glide.with(KarApplication.getInstance().getBaseContext()).clear(imageView);
        imageView.setImageResource(resId);
        // the action tile says what a tap does, as the robot tiles do
        if (resId == R.drawable.jia || resId == R.drawable.jian) {
          helper.setText(R.id.tv_chat_group_person_name, resId == R.drawable.jia ? "添加成员" : "移除成员");
        }
        return;
      } catch (NumberFormatException ignored) {
      }
    }
    RequestOptions requestOptions = new RequestOptions();
    requestOptions.centerCrop()
        .transform(new GlideCircleTransform(mContext))
        .placeholder(R.drawable.icon_default_user_head)
        .error(R.drawable.icon_default_user_head);
    Glide.with(KarApplication.getInstance().getBaseContext())
        .load(avatar)
        .apply(requestOptions)
        .into(imageView);
  }
}
