/*
 * Reuses the device selection popup and only swaps the background of its ll_container for a
 * different drawable, setting the content view again afterwards.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;

public class PopupWindowManageGuard extends PopupWindowManageDevice {

    public PopupWindowManageGuard(Context context, DeviceAllInfo deviceAllInfo, OnDeviceSelectedListener listener) {
        super(context, deviceAllInfo, listener);
        // This is the view inflated by the parent constructor, so ll_container must exist in that
        // layout.
        View contentView = getContentView();
        LinearLayout llContainer = (LinearLayout) contentView.findViewById(R.id.ll_container);
        llContainer.setBackgroundResource(R.drawable.bg_devices_popup);
        setContentView(contentView);
    }
}
