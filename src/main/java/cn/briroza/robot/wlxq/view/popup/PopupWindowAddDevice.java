/*
 * Shows a wrap-content popup menu, opened from a fragment, with an add-device row and a
 * device-management row. Each click starts the matching screen through ActivityUtils with the
 * stored fragment, then closes the popup. The fragment must already be attached to an activity,
 * because the constructor gets its inflater from that activity.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.device.mgr.DeviceMgrFragment;

import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class PopupWindowAddDevice extends PopupWindow implements View.OnClickListener {

    /**
     * Fragment used for the inflater and for starting screens on click.
     */
    private Fragment mFragment;

    public PopupWindowAddDevice(Fragment fragment) {
        mFragment = fragment;
        LayoutInflater inflater = (LayoutInflater) mFragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.dialog_device_add, null);
        // Touches on the root view that the rows do not consume dismiss the menu.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        RelativeLayout rl_add = (RelativeLayout) mMenuView.findViewById(R.id.rl_add);
        RelativeLayout rl_manage = (RelativeLayout) mMenuView.findViewById(R.id.rl_manage);
        rl_add.setOnClickListener(this);
        rl_manage.setOnClickListener(this);

        this.setContentView(mMenuView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可获得焦点
        this.setFocusable(true);


        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimDialog);
        // 实例化一个ColorDrawable颜色背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景

        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add:
                Bundle bundle = new Bundle();
                // The value 667 goes both into the bundle under "REQUEST_CODE" and into the start
                // call as the request code, so the launched screen and the result path see the
                // same number.
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(mFragment, AddDeviceFragment.class, bundle, 667);
                dismiss();
                break;
            case R.id.rl_manage:
                // The management screen starts with no bundle and no request code.
                ActivityUtils.startActivity(mFragment, DeviceMgrFragment.class);
                dismiss();
                break;
        }
    }
}
