/*
 * Shows a device grid built from DeviceAllInfo and returns the chosen device's three info records
 * to a listener. ManageDeviceAdapter1 fills the grid. A click at position p takes the unique info
 * at p, then scans the base and detail lists for the first entry with the same udid, and passes
 * null for a list with no match. The popup is full width with wrap-content height and a
 * transparent background, and it closes after the listener returns.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.ManageDeviceAdapter1;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.util.MobileUtils;

import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;

public class PopupWindowManageDevice extends PopupWindow {

    private OnDeviceSelectedListener mListener;

    /**
     * The same object that the adapter receives; the click handler indexes into it.
     */
    private DeviceAllInfo mDeviceAllInfo;

    public PopupWindowManageDevice(Context context, DeviceAllInfo deviceAllInfo, OnDeviceSelectedListener listener) {
        mListener = listener;
        mDeviceAllInfo = deviceAllInfo;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.dialog_device_manage, null);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        GridView lv_device = (GridView) mMenuView.findViewById(R.id.lv_device);
        lv_device.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes getUniqueInfoList directly, so the adapter must list
                // devices in that order.
                DeviceUniqueInfo uniqueInfo = mDeviceAllInfo.getUniqueInfoList().get(position);
                String udid = uniqueInfo.getUdid();
                // Example: unique udids [A, B] and base list [B]; tapping A leaves deviceBaseInfo
                // null.
                DeviceBaseInfo deviceBaseInfo = null;
                DeviceDetailInfo deviceDetailInfo = null;
                for (DeviceBaseInfo baseInfo : mDeviceAllInfo.getBaseInfos()) {
                    // equals is called on udid, so a unique entry with a null udid would throw;
                    // base entries with a null udid just don't match.
                    if (udid.equals(baseInfo.getUdid())) {
                        deviceBaseInfo = baseInfo;
                        break;
                    }
                }

                for (DeviceDetailInfo detailInfo : mDeviceAllInfo.getDetailInfos()) {
                    if (udid.equals(detailInfo.getUdid())) {
                        deviceDetailInfo = detailInfo;
                        break;
                    }
                }
                // The listener runs before dismiss, while the popup is still showing.
                mListener.onSelected(uniqueInfo, deviceBaseInfo, deviceDetailInfo);
                dismiss();
            }
        });

        ManageDeviceAdapter1 adapter = new ManageDeviceAdapter1(context, deviceAllInfo);
        lv_device.setAdapter(adapter);
        if (null != deviceAllInfo && null != deviceAllInfo.getUniqueInfoList()) {
        }
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);


    }

    /**
     * Caps the grid at 250 dp converted to pixels once there are more than three devices; with
     * three or fewer it uses full width and wrap-content height.
     */
    private void setListviewLayout(Context context, DeviceAllInfo deviceAllInfo, GridView listView) {
        if (deviceAllInfo.getUniqueInfoList().size() > 3) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = MobileUtils.dip2px(context, 250);
            listView.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }
    }

    /**
     * deviceBaseInfo and deviceDetailInfo can be null when no entry with the same udid is found.
     */
    public interface OnDeviceSelectedListener {
        void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo deviceBaseInfo, DeviceDetailInfo deviceDetailInfo);
    }
}
