/*
 * Builds one list row per entry of the device info's unique list, joining that entry's udid to a
 * base-info and a detail-info record found by linear scans. When both records are found, the row
 * shows a circular avatar, a name or udid-based fallback, online status and battery. The row is
 * also marked selected when its udid matches the one saved in shared preferences. When either
 * record is missing, every field is cleared so a recycled view shows no stale device.
 */
package cn.briroza.robot.wlxq.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.util.SharedPreferencesHelper;

/**
 * 文件描述：设备选择ListView适配器
 */
public class ManageDeviceAdapter extends BaseAdapter {
    private Context mActivity;
    /**
     * Read again on every getCount and getView call, so changing it affects the next redraw.
     */
    public DeviceAllInfo mDeviceAllInfo;

    public ManageDeviceAdapter(Context activity, DeviceAllInfo deviceAllInfo) {
        this.mActivity = activity;
        this.mDeviceAllInfo = deviceAllInfo;
    }

    @Override
    public int getCount() {
        // A null unique list counts as zero rows rather than failing.
        return mDeviceAllInfo.getUniqueInfoList() != null ? mDeviceAllInfo.getUniqueInfoList().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a device object; callers must index mDeviceAllInfo
        // themselves.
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_story_device_select_item, null);
            viewHolder.ll_info = ((LinearLayout) convertView.findViewById(R.id.ll_info));
            viewHolder.iv_device_head = ((ImageView) convertView.findViewById(R.id.iv_device_head));
            viewHolder.iv_device_select = ((ImageView) convertView.findViewById(R.id.iv_device_select));
            viewHolder.iv_device_battery = ((ImageView) convertView.findViewById(R.id.iv_device_battery));
            viewHolder.tv_device_name = ((TextView) convertView.findViewById(R.id.tv_device_name));
            viewHolder.tv_device_battery = ((TextView) convertView.findViewById(R.id.tv_device_battery));
            viewHolder.tv_device_status = ((TextView) convertView.findViewById(R.id.tv_device_status));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The udid comes from the unique list. The base and detail lists are scanned in full for
        // each row bound, and the first match wins if a udid appears twice.
        final String udid = mDeviceAllInfo.getUniqueInfoList().get(position).getUdid();
        DeviceBaseInfo deviceBaseInfo = null;
        DeviceDetailInfo deviceDetailInfo = null;

        for (DeviceBaseInfo deviceInfo : mDeviceAllInfo.getBaseInfos()) {
            if (udid.equals(deviceInfo.getUdid())) {
                deviceBaseInfo = deviceInfo;
                break;
            }
        }

        for (DeviceDetailInfo deviceInfo : mDeviceAllInfo.getDetailInfos()) {
            if (udid.equals(deviceInfo.getUdid())) {
                deviceDetailInfo = deviceInfo;
                break;
            }
        }
        // Both records are required; a device found in only one list is shown as an empty row.
        if (deviceBaseInfo != null && deviceDetailInfo != null) {
            final DeviceBaseInfo finalDeviceBaseInfo = deviceBaseInfo;
            final DeviceDetailInfo finalDeviceDetailInfo = deviceDetailInfo;
            // Only the selected state of the marker is set, so its look depends on the drawable's
            // selector states.
            viewHolder.iv_device_select.setSelected(finalDeviceBaseInfo.getUdid().equals(
                    SharedPreferencesHelper.getDeviceUdid(mActivity.getApplicationContext())));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop().transform(new GlideCircleTransform(mActivity)).
                    placeholder(R.drawable.icon_chat_group_defaule_device).error(R.drawable.icon_chat_group_defaule_device);
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(finalDeviceDetailInfo.getAvatarURL())
                    .apply(requestOptions)
                    .into(viewHolder.iv_device_head);
            // When the nickname is empty or is just the udid, the name becomes the device label
            // plus the udid's last four characters. For example, udid "ABCD1234" gives the label
            // followed by "1234". The udid must have at least four characters.
            if (TextUtils.isEmpty(finalDeviceDetailInfo.getNickName()) || finalDeviceDetailInfo.getNickName().equals(finalDeviceDetailInfo.getUdid())) {
                String udidTmp = finalDeviceDetailInfo.getUdid();
                String deviceName = udidTmp.substring(udidTmp.length() - 4);
                String device = mActivity.getString(R.string.device_string);
                viewHolder.tv_device_name.setText((device + deviceName));
            } else {
                viewHolder.tv_device_name.setText(finalDeviceDetailInfo.getNickName());
            }

            // Only the value 1 counts as online; any other value shows offline.
            if (finalDeviceBaseInfo.getOnline() == 1) {
                viewHolder.tv_device_status.setText(R.string.music_device_status_online);
            } else {
                viewHolder.tv_device_status.setText(R.string.music_device_status_offline);
            }

            // The string "-1%" marks charging: the text switches to the charging label and the
            // battery image becomes an animation that is started here. Any other string picks an
            // icon through Utils.getBattery and is appended to the battery label as is.
            if (finalDeviceBaseInfo.getBatPer().equals("-1%")) {
                viewHolder.tv_device_battery.setText(R.string.battery_charging);
                viewHolder.iv_device_battery.setImageResource(R.drawable.batter_animation);
                AnimationDrawable mAnimationDrawable = (AnimationDrawable) viewHolder.iv_device_battery.getDrawable();
                mAnimationDrawable.start();
            } else {
                viewHolder.iv_device_battery.setImageResource(Utils.getBattery(finalDeviceBaseInfo.getBatPer()));
                String batteryShow = finalDeviceBaseInfo.getBatPer();
                viewHolder.tv_device_battery.setText(mActivity.getString(R.string.music_device_battery) + batteryShow);
            }
        } else {
            viewHolder.iv_device_select.setSelected(false);
            // Cancels any pending avatar load so it cannot land on this recycled view after it is
            // cleared.
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(viewHolder.iv_device_head);
            viewHolder.iv_device_head.setImageDrawable(null);
            viewHolder.iv_device_battery.setImageDrawable(null);
            viewHolder.tv_device_name.setText("");
            viewHolder.tv_device_status.setText("");
            viewHolder.tv_device_battery.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout ll_info;
        ImageView iv_device_head;
        ImageView iv_device_select;
        ImageView iv_device_battery;
        TextView tv_device_name;
        TextView tv_device_battery;
        TextView tv_device_status;

    }

}
