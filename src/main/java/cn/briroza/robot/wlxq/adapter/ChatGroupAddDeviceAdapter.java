/*
 * Binds devices into checkable rows that show a generated name and a round avatar. The checked
 * state is read from the static isSelected map, which init fills with false for each index of the
 * data present when it runs. This class only reads the map and never changes an entry after init.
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

public class ChatGroupAddDeviceAdapter extends BaseQuickAdapter<DeviceDetailInfo, BaseViewHolder> {

  /**
   * Static, so all instances share one map and each construction replaces it.
   */
  public static HashMap<Integer, Boolean> isSelected;

  public ChatGroupAddDeviceAdapter(int layoutResId, @Nullable List<DeviceDetailInfo> data) {
    super(layoutResId, data);
    init();
  }

  public void init() {
    isSelected = new HashMap<>();

    for (int i = 0; i < this.getData().size(); i++) {
      isSelected.put(i, false);
    }
  }

  @Override protected void convert(BaseViewHolder helper, DeviceDetailInfo item) {
    String deviceName = DeviceMgrUtils.createDeviceName(item,
        KarApplication.getInstance().getBaseContext());
    helper.setText(R.id.tv_device_name, deviceName);
    // Looked up by layout position. A position with no entry yields null, and unboxing it into the
    // boolean argument throws NullPointerException, so init must run again after the data grows.
    helper.setChecked(R.id.cb_device_check_state, isSelected.get(helper.getPosition()));

    RequestOptions requestOptions = new RequestOptions();
    // Crops to a circle and shows the default device picture while loading or on error.
    // skipMemoryCache(false) keeps the memory cache in use.
    requestOptions.centerCrop()
        .transform(new GlideCircleTransform(mContext))
        .skipMemoryCache(false)
        .placeholder(R.drawable.icon_chat_group_defaule_device)
        .error(R.drawable.icon_chat_group_defaule_device);
    Glide.with(KarApplication.getInstance().getBaseContext())
        .load(item.getAvatarURL())
        .apply(requestOptions)
        .into((ImageView) helper.getView(R.id.civ_device_pic));
  }
}
