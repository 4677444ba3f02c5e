/*
 * Binds the fragment's fields to views in the layout given as source and routes five clickable
 * views to its onViewClicked; unbind later clears all of this. The constructor looks up every id
 * and fails if a view is missing or of the wrong type. For each clickable view it keeps a
 * reference so unbind can remove that view's listener. unbind works once: it clears target first,
 * so a second call throws.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

/**
 * Implements the ButterKnife Unbinder and holds the fragment only from construction until unbind.
 */
public class DeviceDetailInfoFragment_ViewBinding extends Object implements Unbinder {
    private DeviceDetailInfoFragment target;

    /**
     * These clickable views are kept apart from the fragment's fields, so unbind can still reach
     * them after those fields are nulled.
     */
    private View viewIvBack;
    private View viewTvConfirm;
    private View viewIvChoosePic;
    private View viewTvUnbindDevice;
    private View viewIvEditName;

    /**
     * source must contain every id below. A missing id or a type mismatch throws, with the quoted
     * field description in the message.
     */
    @UiThread
    public DeviceDetailInfoFragment_ViewBinding(final DeviceDetailInfoFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores rapid repeat taps, so one burst cannot open two dialogs
        // or finish twice. All five listeners call the single onViewClicked, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and typed in one step and need no saved reference.
        target.mCivMeEditHead = Utils.findRequiredViewAsType(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
        target.mIvChoosePic = Utils.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'", ImageView.class);
        viewIvChoosePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlHeadImg = Utils.findRequiredViewAsType(source, R.id.fl_head_img, "field 'mFlHeadImg'", FrameLayout.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
        target.iv_device_battery = Utils.findRequiredViewAsType(source, R.id.iv_device_battery, "field 'iv_device_battery'", ImageView.class);
        // mViewLine stays a plain View, so no cast is made.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mCivGroupPic = Utils.findRequiredViewAsType(source, R.id.civ_group_pic, "field 'mCivGroupPic'", ImageView.class);
        target.mIvGroupPic = Utils.findRequiredViewAsType(source, R.id.iv_group_pic, "field 'mIvGroupPic'", ImageView.class);
        target.mRlGroupPic = Utils.findRequiredViewAsType(source, R.id.rl_group_pic, "field 'mRlGroupPic'", RelativeLayout.class);
        target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'mTvProduct'", TextView.class);
        target.mRlProductTag = Utils.findRequiredViewAsType(source, R.id.rl_product_tag, "field 'mRlProductTag'", RelativeLayout.class);
        target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'mTvDevice'", TextView.class);
        target.mRlDeviceTag = Utils.findRequiredViewAsType(source, R.id.rl_device_tag, "field 'mRlDeviceTag'", RelativeLayout.class);
        target.mTvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
        target.mRlFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.rl_firmware_version, "field 'mRlFirmwareVersion'", RelativeLayout.class);
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
        target.mRlAppVersion = Utils.findRequiredViewAsType(source, R.id.rl_app_version, "field 'mRlAppVersion'", RelativeLayout.class);
        target.mTvSnVersion = Utils.findRequiredViewAsType(source, R.id.tv_sn_version, "field 'mTvSnVersion'", TextView.class);
        target.mRlSnVersion = Utils.findRequiredViewAsType(source, R.id.rl_sn_version, "field 'mRlSnVersion'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_name, "field 'mIvEditName' and method 'onViewClicked'");
        target.mIvEditName = Utils.castView(view, R.id.iv_edit_name, "field 'mIvEditName'", ImageView.class);
        viewIvEditName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_unbind_device, "field 'mTvUnbindDevice' and method 'onViewClicked'");
        target.mTvUnbindDevice = Utils.castView(view, R.id.tv_unbind_device, "field 'mTvUnbindDevice'", TextView.class);
        viewTvUnbindDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is read and cleared before anything else. A repeat call sees null and throws rather
     * than running the clearing a second time.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceDetailInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to views that belong to the
        // discarded layout.
        target.mIvBack = null;
        target.mTvConfirm = null;
        target.mCivMeEditHead = null;
        target.mIvChoosePic = null;
        target.mFlHeadImg = null;
        target.mTvDeviceName = null;
        target.mTvDeviceBattery = null;
        target.iv_device_battery = null;
        target.mViewLine = null;
        target.mCivGroupPic = null;
        target.mIvGroupPic = null;
        target.mRlGroupPic = null;
        target.mTvProduct = null;
        target.mRlProductTag = null;
        target.mTvDevice = null;
        target.mRlDeviceTag = null;
        target.mTvFirmwareVersion = null;
        target.mRlFirmwareVersion = null;
        target.mTvAppVersion = null;
        target.mRlAppVersion = null;
        target.mTvSnVersion = null;
        target.mRlSnVersion = null;
        target.mIvEditName = null;
        target.mTvUnbindDevice = null;

        // Listeners are removed through the saved views because the fragment's fields are already
        // null. Each anonymous listener captures the fragment, so removing them releases it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewIvChoosePic.setOnClickListener(null);
        viewIvChoosePic = null;
        viewIvEditName.setOnClickListener(null);
        viewIvEditName = null;
        viewTvUnbindDevice.setOnClickListener(null);
        viewTvUnbindDevice = null;
    }
}
