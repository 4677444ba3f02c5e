/*
 * Binds a DeviceMgrFragment's view fields to views found under a root view, and routes clicks on
 * eleven of those views to the fragment's single onViewClicked method. The constructor does all
 * lookups, casts and listener setup at once. unbind reverses it: it clears the fragment's fields,
 * then removes each click listener. The fragment must be bound before its fields are used and
 * unbound no more than once, since a second unbind throws.
 */
package cn.briroza.robot.wlxq.ui.device.mgr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class DeviceMgrFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null, so a null value marks these bindings
     * as already released.
     */
    private DeviceMgrFragment target;

    /**
     * The eleven View fields below keep the views that got click listeners, so unbind can still
     * reach them after the fragment's own fields have been cleared.
     */
    private View view2131755284;
    private View view2131756017;
    private View view2131756029;
    private View view2131756030;
    private View view2131756032;
    private View view2131756035;
    private View view2131756037;
    private View view2131756041;
    private View view2131756024;
    private View view2131756018;
    private View view2131756021;

    /**
     * Must run on the UI thread; source is the root to search, and every id looked up here must
     * exist under it or construction fails partway.
     */
    @UiThread
    public DeviceMgrFragment_ViewBinding(final DeviceMgrFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id; the quoted text names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView, so a layout change to another
        // widget type fails here and not at first use.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131755284 = view;
        // The debouncing listener suppresses rapid repeat clicks, so a fast double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener hands over the clicked view itself, so onViewClicked has to tell
                // the eleven views apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one step; views bound this
        // way get a field but no listener.
        target.mTvGuardTitle = Utils.findRequiredViewAsType(source, R.id.tv_guard_title, "field 'mTvGuardTitle'", TextView.class);
        target.mIvPopDevices = Utils.findRequiredViewAsType(source, R.id.iv_pop_devices, "field 'mIvPopDevices'", ImageView.class);
        // The whole title container is clickable, not just the icons inside it, so taps on the
        // title text also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_title_container, "field 'mRlTitleContainer' and method 'onViewClicked'");
        target.mRlTitleContainer = Utils.castView(view, R.id.rl_title_container, "field 'mRlTitleContainer'", RelativeLayout.class);
        view2131756017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCivDeviceAvatar = Utils.findRequiredViewAsType(source, R.id.civ_device_avatar, "field 'mCivDeviceAvatar'", ImageView.class);
        target.mIvUnfold = Utils.findRequiredViewAsType(source, R.id.iv_unfold, "field 'mIvUnfold'", ImageView.class);
        target.mIvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.iv_device_battery, "field 'mIvDeviceBattery'", ImageView.class);
        target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg' and method 'onViewClicked'");
        target.mRlAlarmClockMg = Utils.castView(view, R.id.rl_alarm_clock_mg, "field 'mRlAlarmClockMg'", RelativeLayout.class);
        view2131756029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bind_user_manage, "field 'mRlBindUserManage' and method 'onViewClicked'");
        target.mRlBindUserManage = Utils.castView(view, R.id.rl_bind_user_manage, "field 'mRlBindUserManage'", RelativeLayout.class);
        view2131756030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The shutdown icon is only held as a field; clicks are taken by the enclosing shutdown
        // row bound next.
        target.mIvShutdown = Utils.findRequiredViewAsType(source, R.id.iv_shutdown, "field 'mIvShutdown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_shutdown, "field 'mRlShutdown' and method 'onViewClicked'");
        target.mRlShutdown = Utils.castView(view, R.id.rl_shutdown, "field 'mRlShutdown'", RelativeLayout.class);
        view2131756032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the shutdown pair, the label is a plain field and the surrounding row is the click
        // target.
        target.mTvChildClock = Utils.findRequiredViewAsType(source, R.id.tv_child_clock, "field 'mTvChildClock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_child_clock, "field 'mRlChildClock' and method 'onViewClicked'");
        target.mRlChildClock = Utils.castView(view, R.id.rl_child_clock, "field 'mRlChildClock'", RelativeLayout.class);
        view2131756035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The sleep label, time text and icon are bound for updating only; the sleep row below
        // takes the click.
        target.mTvDeviceSleep = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep, "field 'mTvDeviceSleep'", TextView.class);
        target.mTvDeviceSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_device_sleep_time, "field 'mTvDeviceSleepTime'", TextView.class);
        target.mIvDeviceSleep = Utils.findRequiredViewAsType(source, R.id.iv_device_sleep, "field 'mIvDeviceSleep'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_device_sleep, "field 'mRlDeviceSleep' and method 'onViewClicked'");
        target.mRlDeviceSleep = Utils.castView(view, R.id.rl_device_sleep, "field 'mRlDeviceSleep'", RelativeLayout.class);
        view2131756037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the row around this Wi-Fi label is clickable.
        target.mTvModifyWifi = Utils.findRequiredViewAsType(source, R.id.tv_modify_wifi, "field 'mTvModifyWifi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_modify_wifi, "field 'mRlModifyWifi' and method 'onViewClicked'");
        target.mRlModifyWifi = Utils.castView(view, R.id.rl_modify_wifi, "field 'mRlModifyWifi'", RelativeLayout.class);
        view2131756041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_detail, "field 'mRlDeviceDetail' and method 'onViewClicked'");
        target.mRlDeviceDetail = Utils.castView(view, R.id.rl_device_detail, "field 'mRlDeviceDetail'", RelativeLayout.class);
        view2131756024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These device fields, the scroll view holding the device content and the no-device layout
        // are bound without listeners.
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_device_online_state, "field 'mTvDeviceOnlineState'", TextView.class);
        target.mTvShutdown = Utils.findRequiredViewAsType(source, R.id.tv_shutdown, "field 'mTvShutdown'", TextView.class);
        target.mSvHaveDevice = Utils.findRequiredViewAsType(source, R.id.sv_have_device, "field 'mSvHaveDevice'", ScrollView.class);
        // This view is kept as a plain View, so no cast and no type check happen for it.
        target.mViewShutDown = Utils.findRequiredView(source, R.id.view_shut_down, "field 'mViewShutDown'");
        // The device list row and the add-device icon are the last two click targets; both use the
        // same handler as the others.
        view = Utils.findRequiredView(source, R.id.rl_devices_list, "field 'mRlDevicesList' and method 'onViewClicked'");
        target.mRlDevicesList = Utils.castView(view, R.id.rl_devices_list, "field 'mRlDevicesList'", RelativeLayout.class);
        view2131756018 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_device, "field 'mIvAddDevice' and method 'onViewClicked'");
        target.mIvAddDevice = Utils.castView(view, R.id.iv_add_device, "field 'mIvAddDevice'", ImageView.class);
        view2131756021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last lookup; if it throws, the listeners set above stay on their views, since unbind
        // cannot run without a finished binding.
        target.mLlHaveNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_have_no_device, "field 'mLlHaveNoDevice'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this method, which clears the fragment's view
     * fields and detaches the listeners set in the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceMgrFragment target = this.target;
        // A second call finds target already null and throws rather than clearing the same views
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call fails fast, even though the steps
        // below have not yet run.
        this.target = null;

        // Setting each field to null drops the fragment's references to the views, so it cannot
        // act on a view tree that is no longer bound.
        target.mIvBack = null;
        target.mTvGuardTitle = null;
        target.mIvPopDevices = null;
        target.mRlTitleContainer = null;
        target.mCivDeviceAvatar = null;
        target.mIvUnfold = null;
        target.mIvDeviceBattery = null;
        target.mTvDeviceBattery = null;
        target.mLinearLayout = null;
        target.mRlAlarmClockMg = null;
        target.mRlBindUserManage = null;
        target.mIvShutdown = null;
        target.mRlShutdown = null;
        target.mTvChildClock = null;
        target.mRlChildClock = null;
        target.mTvDeviceSleep = null;
        target.mTvDeviceSleepTime = null;
        target.mIvDeviceSleep = null;
        target.mRlDeviceSleep = null;
        target.mTvModifyWifi = null;
        target.mRlModifyWifi = null;
        target.mRlDeviceDetail = null;
        target.mTvDeviceName = null;
        target.mTvDeviceOnlineState = null;
        target.mTvShutdown = null;
        target.mSvHaveDevice = null;
        target.mViewShutDown = null;
        target.mRlDevicesList = null;
        target.mIvAddDevice = null;
        target.mLlHaveNoDevice = null;

        // The listener views are reached through this object's own fields because the fragment's
        // copies were just nulled; removing each listener ends the view's reference to the
        // captured fragment.
        view2131755284.setOnClickListener(null);
        // Nulling the stored view right after its listener is removed leaves this object holding
        // no views once unbind returns.
        view2131755284 = null;
        view2131756017.setOnClickListener(null);
        view2131756017 = null;
        view2131756029.setOnClickListener(null);
        view2131756029 = null;
        view2131756030.setOnClickListener(null);
        view2131756030 = null;
        view2131756032.setOnClickListener(null);
        view2131756032 = null;
        view2131756035.setOnClickListener(null);
        view2131756035 = null;
        view2131756037.setOnClickListener(null);
        view2131756037 = null;
        view2131756041.setOnClickListener(null);
        view2131756041 = null;
        view2131756024.setOnClickListener(null);
        view2131756024 = null;
        view2131756018.setOnClickListener(null);
        view2131756018 = null;
        // The add-device icon is detached last; after this line every listener set in the
        // constructor has been removed.
        view2131756021.setOnClickListener(null);
        view2131756021 = null;
    }
}
