/*
 * Shows chat group devices as round icons with names, using the data's last two entries as action
 * tiles instead of devices. The second-to-last entry becomes an add tile and the last becomes a
 * remove tile. With a single entry, that entry is the add tile. Only the remaining entries load
 * their own icon through Glide.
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
import com.altemex.kar.chat.bean.DeviceInfo;

import java.util.List;

public class ChatGroupDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

  public ChatGroupDeviceAdapter(int layoutResId) {
    super(layoutResId);
  }

  /**
   * Raw List, so the element type is unchecked. Entries must be DeviceInfo, or binding throws
   * ClassCastException.
   */
  public ChatGroupDeviceAdapter(int layoutResId, @Nullable List data) {
    super(layoutResId, data);
  }

  @Override protected void convert(BaseViewHolder helper, DeviceInfo item) {
    // Computed for every row, then overwritten on the two action tiles.
    String deviceName = DeviceMgrUtils.createDeviceName(item.getNickname(), item.getUdid(),
        KarApplication.getInstance().getBaseContext());
    ImageView circleImageView = helper.getView(R.id.iv_chat_group_person_img);
    helper.setText(R.id.tv_chat_group_person_name, deviceName);

    RequestOptions requestOptions = new RequestOptions();
    // Cancels any load still pending from the view's earlier row, so it cannot replace the fixed
    // add or remove icon set below.
    Glide.with(KarApplication.getInstance().getBaseContext()).clear(circleImageView);
    // Example: with five entries, positions 0 to 2 show devices, 3 is the add tile and 4 is the
    // remove tile. With two entries, 0 is add and 1 is remove. With one entry, 0 is add.
    if (getData().size() == 1) {
      circleImageView.setImageResource(R.drawable.jia);
      helper.setText(R.id.tv_chat_group_person_name, "添加设备");
    } else if (helper.getAdapterPosition() == getData().size() - 2) {
      circleImageView.setImageResource(R.drawable.jia);
      helper.setText(R.id.tv_chat_group_person_name, "添加设备");
    } else if (helper.getAdapterPosition() == getData().size() - 1) {
      circleImageView.setImageResource(R.drawable.jian);
      helper.setText(R.id.tv_chat_group_person_name, "移除设备");
    } else {
      // Circle crop, with the default device picture shown while loading or on error.
      requestOptions.centerCrop()
          .transform(new GlideCircleTransform(mContext))
          .placeholder(R.drawable.icon_chat_group_defaule_device)
          .error(R.drawable.icon_chat_group_defaule_device);
      Glide.with(KarApplication.getInstance().getBaseContext())
          .load(item.getIcon())
          .apply(requestOptions)
          .into(circleImageView);
    }
  }
}
