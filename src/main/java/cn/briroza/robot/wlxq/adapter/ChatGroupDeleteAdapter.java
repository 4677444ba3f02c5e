/*
 * Binds devices into checkable rows with a generated name and a round avatar. The checked state is
 * read from the static isSelected map, which init resets to all false for the data present at that
 * time. Rows without a map entry are bound without touching their checkbox.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altemex.kar.device.bean.DeviceDetailInfo;

import java.util.HashMap;
import java.util.List;

public class ChatGroupDeleteAdapter extends BaseQuickAdapter<DeviceDetailInfo, BaseViewHolder> {

  /**
   * Static, so it is shared by all instances and replaced by each construction or init call.
   */
  public static HashMap<Integer, Boolean> isSelected;

  public ChatGroupDeleteAdapter(int layoutResId, @Nullable List<DeviceDetailInfo> data) {
    super(layoutResId, data);
    init();
  }

  public void init() {
    isSelected = new HashMap<>();

    for (int i = 0; i < getData().size(); i++) {
      isSelected.put(i, false);
    }
  }

  @Override protected void convert(BaseViewHolder helper, DeviceDetailInfo item) {
    String deviceName = DeviceMgrUtils.createDeviceName(item,
        KarApplication.getInstance().getBaseContext());
    helper.setText(R.id.tv_device_name, deviceName);
    // Keys run from 0 to n-1, so a size above the position means an entry exists. Example: with a
    // map of 3 entries and data of 5, positions 3 and 4 skip this and keep whatever checked state
    // the reused view had.
    if (isSelected.size() > helper.getPosition()) {
      helper.setChecked(R.id.cb_device_check_state, isSelected.get(helper.getPosition()));
    }

    RequestOptions requestOptions = new RequestOptions();
    // Round crop, with the default device picture shown during loading and on error.
    requestOptions.centerCrop()
        .transform(new GlideCircleTransform(mContext))
        .placeholder(R.drawable.icon_chat_group_defaule_device)
        .error(R.drawable.icon_chat_group_defaule_device);
    Glide.with(KarApplication.getInstance().getBaseContext())
        .load(item.getAvatarURL())
        .apply(requestOptions)
        .into((ImageView) helper.getView(R.id.civ_device_pic));
  }
}
