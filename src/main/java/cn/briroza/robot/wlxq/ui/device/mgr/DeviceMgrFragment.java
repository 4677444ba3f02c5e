/*
 * Drives the device-management screen for the currently controlled device. Cached device data from
 * KarApplication fills the page at start, and each resume asks the presenter for feature flags and
 * the full device list. The presenter answers through the DeviceMgrView callbacks. The shared
 * isShowPop flag decides whether a device-list result opens the device picker popup or refreshes
 * this page's data. The setting rows (shutdown, child lock, sleep) first ask the presenter for the
 * current value; the callback then opens a bottom popup, and confirming it sends the new value
 * back through the presenter.
 */
package cn.briroza.robot.wlxq.ui.device.mgr;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.DeviceInfo;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.presenter.device.DeviceMgrContract;
import cn.briroza.robot.wlxq.presenter.device.DeviceMgrPresenter;
import cn.briroza.robot.wlxq.ui.alarm.AlarmMainFragment;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.device.DeviceDetailInfoFragment;
import cn.briroza.robot.wlxq.ui.device.DeviceStartFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.me.BindUserMgrFragment;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.GlideCircleTransform;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.music.OnBtnClickListener;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceKidLock;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceShutdownTiming;
import cn.briroza.robot.wlxq.view.music.setting.PopupWindowSetDeviceSleepTime;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageDevice;
import cn.briroza.robot.wlxq.view.popup.PopupWindowManageGuard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 设备管理主页面
 */
public class DeviceMgrFragment extends AppBaseFragment<DeviceMgrContract.DeviceMgrView, DeviceMgrContract.IDeviceMgrPresenter>
        implements DeviceMgrContract.DeviceMgrView, PopupWindowManageDevice.OnDeviceSelectedListener {
    /**
     * Keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_title_container)
    RelativeLayout mRlTitleContainer;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.civ_device_avatar)
    ImageView mCivDeviceAvatar;
    @BindView(R.id.iv_pop_devices)
    ImageView mIvPopDevices;
    @BindView(R.id.iv_unfold)
    ImageView mIvUnfold;
    @BindView(R.id.tv_guard_title)
    TextView mTvGuardTitle;
    @BindView(R.id.iv_add_device)
    ImageView mIvAddDevice;
    @BindView(R.id.rl_devices_list)
    RelativeLayout mRlDevicesList;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.rl_device_detail)
    RelativeLayout mRlDeviceDetail;
    @BindView(R.id.iv_device_battery)
    ImageView mIvDeviceBattery;
    @BindView(R.id.tv_device_battery)
    TextView mTvDeviceBattery;
    @BindView(R.id.iv_device_sleep)
    ImageView mIvDeviceSleep;
    @BindView(R.id.tv_device_sleep)
    TextView mTvDeviceSleep;
    @BindView(R.id.tv_device_online_state)
    TextView mTvDeviceOnlineState;
    @BindView(R.id.rl_bind_user_manage)
    RelativeLayout mRlBindUserManage;
    @BindView(R.id.rl_alarm_clock_mg)
    RelativeLayout mRlAlarmClockMg;
    @BindView(R.id.tv_modify_wifi)
    TextView mTvModifyWifi;
    @BindView(R.id.rl_modify_wifi)
    RelativeLayout mRlModifyWifi;
    @BindView(R.id.iv_shutdown)
    ImageView mIvShutdown;
    @BindView(R.id.rl_shutdown)
    RelativeLayout mRlShutdown;
    @BindView(R.id.tv_child_clock)
    TextView mTvChildClock;
    @BindView(R.id.rl_child_clock)
    RelativeLayout mRlChildClock;
    @BindView(R.id.tv_shutdown)
    TextView mTvShutdown;
    @BindView(R.id.view_shut_down)
    View mViewShutDown;
    @BindView(R.id.tv_device_sleep_time)
    TextView mTvDeviceSleepTime;
    @BindView(R.id.rl_device_sleep)
    RelativeLayout mRlDeviceSleep;
    @BindView(R.id.ll_have_no_device)
    LinearLayout mLlHaveNoDevice;
    @BindView(R.id.sv_have_device)
    ScrollView mSvHaveDevice;

    /**
     * Holds the most recent device picker popup; it is rebuilt on every showDeviceListPop call.
     */
    private PopupWindowManageDevice mManageDevicePopup;
    private PopupWindowSetDeviceShutdownTiming popupWindowSetDeviceShutdownTime;
    private PopupWindowSetDeviceSleepTime popupWindowSetDeviceSleepTime;
    /**
     * When true, the next showDeviceInfo(DeviceAllInfo) result opens the device picker instead of
     * refreshing page data. Only a tap on the device list row sets it; dismissing the picker, an
     * empty result, showDeviceData and onSelected reset it.
     */
    private boolean isShowPop = false;
    /**
     * Cached controlled device, read in initData and re-read after a picker selection; it stays
     * null when no device is controlled.
     */
    private DeviceInfo deviceinfo;


    @Override
    protected int getContentView() {
        return R.layout.fragment_device_mgr;
    }

    @Override
    public DeviceMgrContract.IDeviceMgrPresenter initPresenter() {
        // The presenter is built with the base fragment's main handler.
        return new DeviceMgrPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        // No title is supplied, and initView hides the toolbar container anyway; the layout has
        // its own title container.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // initView reads this field, so when it is null the page starts without cached device
        // info.
        deviceinfo = KarApplication.getInstance().getControlledDevice();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for feature flags, which toggle the shutdown and child-lock rows, and
        // for device info. With isShowPop normally false here, that result goes to showDeviceData.
        mPresenter.queryDeviceFeature();
        mPresenter.getDeviceInfo();
        if (KarApplication.getInstance().getControlledDevice() != null) {
            // The value read here is the avatar URL, not an id; it is handed to Glide as the image
            // source.
            String deviceID = KarApplication.getInstance().getControlledDevice().getAvatarURL();
            showHeadImg(deviceID);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The base toolbar is hidden because the layout provides its own title bar with a back
        // button.
        getToolBarContainer().setVisibility(View.GONE);

        initView();
        if (deviceinfo != null)
            showDeviceInfo(deviceinfo);
    }

    private void initView() {
        // The shutdown-time label stays hidden until showDeviceData or showShutdownRemainTime
        // fills it in.
        mTvShutdown.setVisibility(View.GONE);

    }

    public static DeviceMgrFragment newInstance(String param1, String param2) {
        // Factory that packs param1 and param2 into the fragment's argument bundle.
        DeviceMgrFragment fragment = new DeviceMgrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_back, R.id.iv_add_device, R.id.rl_devices_list
            , R.id.rl_device_detail, R.id.rl_bind_user_manage
            , R.id.rl_alarm_clock_mg, R.id.rl_modify_wifi
            , R.id.rl_shutdown, R.id.rl_child_clock, R.id.rl_device_sleep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.rl_devices_list:
                // The row stays disabled until the device popup is dismissed (see the dismiss
                // listener) or the request yields no list, so repeated taps cannot stack requests or popups.
                mRlDevicesList.setEnabled(false);
                isShowPop = true;
                mPresenter.getDeviceInfo();
                break;

            case R.id.iv_add_device:
                // The add-device screen receives the value under the "REQUEST_CODE" key in its
                // bundle, but it is not started for a result.
                Bundle bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", 667);
                ActivityUtils.startActivity(this,
                        AddDeviceFragment.class, bundle);
                break;

            case R.id.rl_device_detail:
                // The detail screen is started for a result. onActivityResult looks only at the
                // result code it returns.
                ActivityUtils.startActivity(this, DeviceDetailInfoFragment.class, null, 667);

        
                break;
            case R.id.rl_alarm_clock_mg:
                ActivityUtils.startActivity(this,
                        AlarmMainFragment.class);

                break;
            case R.id.rl_bind_user_manage:
                ActivityUtils.startActivity(this,
                        BindUserMgrFragment.class);
                break;
            case R.id.rl_shutdown:
                //关机时间
                mPresenter.getShutDownTime();
            
                break;

            case R.id.rl_child_clock:
                //儿童锁
                mPresenter.getChildLockStatus();
                break;

            case R.id.rl_device_sleep:
                //休眠时间
                mPresenter.getSleepTime();
                break;


            case R.id.rl_modify_wifi:
                ActivityUtils.startActivity(this, DeviceStartFragment.class);

                break;
            default:
                break;
        }
    }

    /**
     * The picker is preset with the current sleep time. Confirming passes the chosen Integer to
     * presenter.setSleepTime, and cancelling does nothing. mRlDeviceSleep only supplies the window
     * for showAtLocation; the popup sits at the bottom centre with no offset.
     */
    private void showSetDeviceSleepTimePop(int sleepTime) {
        popupWindowSetDeviceSleepTime = new PopupWindowSetDeviceSleepTime(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm(Integer data) {
                mPresenter.setSleepTime(data);
            }
        }, sleepTime);
        popupWindowSetDeviceSleepTime.setFocusable(true);
        popupWindowSetDeviceSleepTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceSleepTime.showAtLocation(mRlDeviceSleep, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        popupWindowSetDeviceSleepTime.update();
    }


    /**
     * Same pattern as the sleep picker. The confirmed shutdown value goes to
     * presenter.setShutDownTime, and the reference is kept in a field until the next call replaces
     * it.
     */
    private void showDeviceShutDownTimePop(int currentShutdown) {
        popupWindowSetDeviceShutdownTime = new PopupWindowSetDeviceShutdownTiming(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm(Integer data) {
                mPresenter.setShutDownTime(data);

            }
        }, currentShutdown);
        popupWindowSetDeviceShutdownTime.setFocusable(true);
        popupWindowSetDeviceShutdownTime.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceShutdownTime.showAtLocation(mRlShutdown, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        popupWindowSetDeviceShutdownTime.update();
    }

    /**
     * Same pattern again, but the popup is kept only in a local variable. The confirmed value goes
     * to presenter.setChildLockStatus.
     */
    private void showChildLockPop(int lockResult) {

        PopupWindowSetDeviceKidLock popupWindowSetDeviceKidLock = new PopupWindowSetDeviceKidLock(mAppContext, new OnBtnClickListener<Integer>() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm(Integer data) {
                mPresenter.setChildLockStatus(data);
            }
        }, lockResult);
        popupWindowSetDeviceKidLock.setFocusable(true);
        popupWindowSetDeviceKidLock.setAnimationStyle(R.style.Animations_GrowFromBottom);
        popupWindowSetDeviceKidLock.showAtLocation(mRlChildClock, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, 0);
        popupWindowSetDeviceKidLock.update();
    }

    /**
     * Fills the page from the cached DeviceInfo: it switches to the has-device layout, loads the
     * avatar, writes the same generated name into both title and name rows, then shows battery and
     * online state.
     */
    private void showDeviceInfo(DeviceInfo deviceinfo) {
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
        String deviceId = deviceinfo.getAvatarURL();
        showHeadImg(deviceId);
        String name = DeviceMgrUtils.createDeviceName(deviceinfo, getActivity());
        mTvGuardTitle.setText(name);
        mTvDeviceName.setText(name);
        showDeviceBattery(deviceinfo);
        showDeviceOnlineStatus(deviceinfo);
    }


    /**
     * 显示设备的电量
     */
    private void showDeviceBattery(DeviceInfo deviceInfo) {

        // 判断电量是否充电中
        if (deviceInfo.getBatPer().equals("-1%")) {
            // 显示设备充电中电量图标，动画显示
            mTvDeviceBattery.setText(R.string.device_batter_charge_ing);
            // The cast below assumes batter_animation is an animation-list drawable; start() runs
            // its frames to show charging.
            mIvDeviceBattery.setImageResource(R.drawable.batter_animation);
            AnimationDrawable mAnimationDrawable = (AnimationDrawable) mIvDeviceBattery.getDrawable();
            mAnimationDrawable.start();
        } else {
            // 显示实际电量
            mIvDeviceBattery.setImageResource(Utils.getBattery(deviceinfo.getBatPer()));
            mTvDeviceBattery.setText(getString(R.string.device_battery) + deviceInfo.getBatPer());
        }

    }

    /**
     * 显示设备在线和离线状态
     */
    private void showDeviceOnlineStatus(DeviceInfo deviceInfo) {

        // 首先判断设备是否在线
        if (deviceInfo.getOnline() == 1) {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_online));
        } else {
            mTvDeviceOnlineState.setText(getString(R.string.music_device_status_offline));
        }
    }

    @Override
    public void showDeviceInfo(DeviceAllInfo data) {

        // With no base or detail entries this only re-enables the device list row and returns, so
        // the page keeps whatever it showed. The empty-device layout is switched on only by showNoneDeviceView.
        if (data.getBaseInfos() == null || data.getBaseInfos().size() == 0 || data.getDetailInfos().size() == 0) {
            isShowPop = false;
            mRlDevicesList.setEnabled(true);
            return;
        }
        // Routes the result: the picker when the user tapped the device list row, otherwise an
        // in-place refresh of the controlled device's settings.
        if (isShowPop)
            showDeviceListPop(data);
        else {
            showDeviceData(data);
        }
        // Runs on both paths, so a non-empty result always brings back the has-device layout, even
        // if showNoneDeviceView hid it earlier.
        mLlHaveNoDevice.setVisibility(View.GONE);
        mSvHaveDevice.setVisibility(View.VISIBLE);
    }

    private void showDeviceData(DeviceAllInfo data) {
        // Finds the controlled device in the result using the UDID stored in SharedPreferences,
        // then uses its UDID to pick the matching base and detail entries. It saves all three as
        // the controlled device and shows the sleep and shutdown values in minutes, e.g. a sleep
        // idle time of 30 becomes "30" plus the minutes string. Name, battery and online views are
        // not touched here.
        isShowPop = false;
        DeviceUniqueInfo deviceUniqueInfo = DeviceMgrUtils.getControlledDeviceUnique(SharedPreferencesHelper.getDeviceUdid(getContext().getApplicationContext()), data);
        String udid = deviceUniqueInfo.getUdid();
        DeviceBaseInfo baseInfo = DeviceMgrUtils.getControlledDeviceSimple(udid, data);
        DeviceDetailInfo detailInfo = DeviceMgrUtils.getControlledDeviceDetail(udid, data);
        DeviceMgrUtils.saveControlledDevice(deviceUniqueInfo, baseInfo, detailInfo);
        mTvShutdown.setVisibility(View.VISIBLE);
        mTvDeviceSleepTime.setText(baseInfo.getSleepIdleTime() + getString(R.string.minutes));
        mTvShutdown.setText(baseInfo.getShutdownTime() + getString(R.string.minutes));
    }

    @Override
    public void showDeviceInfoFailed() {

    }

    @Override
    public void showShutDownFeature() {
        // The separator and the shutdown row are shown or hidden together so no stray divider
        // remains.
        mViewShutDown.setVisibility(View.VISIBLE);
        mRlShutdown.setVisibility(View.VISIBLE);

    }

    @Override
    public void showNoShutDownFeature() {
        mViewShutDown.setVisibility(View.GONE);
        mRlShutdown.setVisibility(View.GONE);

    }

    @Override
    public void showChildLockFeature() {
        // Visibility of the child-lock row follows the device's feature set reported by the
        // presenter.
        mRlChildClock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoChildLockFeature() {
        mRlChildClock.setVisibility(View.GONE);

    }

    @Override
    public void showShutdownTime(int time) {
        // The current shutdown value from the presenter becomes the picker's initial selection.
        showDeviceShutDownTimePop(time);
    }

    @Override
    public void showShutdownRemainTime(long time) {
        // Also makes the label visible, since initView starts it hidden.
        mTvShutdown.setVisibility(View.VISIBLE);
        mTvShutdown.setText(time + getString(R.string.minutes));
    }

    @Override
    public void onSetShutDownTimeFailed(String errorString) {
        // The presenter's error text is shown as-is in a short toast.
        Toaster.showShortToast(getActivity(), errorString);
    }

    @Override
    public void showNoneDeviceView() {
        // The only place that switches to the no-device layout.
        mLlHaveNoDevice.setVisibility(View.VISIBLE);
        mSvHaveDevice.setVisibility(View.GONE);
    }

    @Override
    public void showChildLockStatus(int lockType) {
        showChildLockPop(lockType);
    }

    @Override
    public void onChildLockStatusSucceed(int lockType) {
        // A lockType of 1 shows the device_unlock text; any other value shows device_lock.
        Toaster.showShortToast(getActivity(), lockType == 1 ? R.string.device_unlock : R.string.device_lock);
    }

    @Override
    public void onChildLockStatusFailed(String msg) {
        Toaster.showShortToast(getActivity(), msg);
    }

    @Override
    public void showSleepTimeView(int sleepIdle) {
        showSetDeviceSleepTimePop(sleepIdle);
    }

    @Override
    public void onSetSleepTimeSucceed(int sleepIdle) {
        // Confirmed sleep time is shown the same way showDeviceData formats it: number followed by
        // the minutes string.
        mTvDeviceSleepTime.setText(sleepIdle + getString(R.string.minutes));
    }

    @Override
    public void onSetSleepTimeFailed(String errorString) {
        Toaster.showShortToast(getActivity(), errorString);
    }

    private void showHeadImg(String deviceID) {
        // The avatar is centre-cropped and drawn as a circle. The same default device icon serves
        // as placeholder and as error image, so a failed load still shows something.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.icon_chat_group_defaule_device)
                .error(R.drawable.icon_chat_group_defaule_device);

        // Glide is given the application's base context rather than the fragment, so the request
        // is not tied to this fragment's lifecycle.
        Glide.with(KarApplication.getInstance().getBaseContext()).load(deviceID).apply(requestOptions).into(mCivDeviceAvatar);
    }

    @Override
    public void onSelected(DeviceUniqueInfo uniqueInfo, DeviceBaseInfo baseInfo, DeviceDetailInfo detailInfo) {
        String name = DeviceMgrUtils.createDeviceName(detailInfo, getActivity());
        mTvGuardTitle.setText(name);
        DeviceMgrUtils.saveControlledDevice(uniqueInfo, baseInfo, detailInfo);
        deviceinfo = KarApplication.getInstance().getControlledDevice();
        isShowPop = false;
        mPresenter.getDeviceInfo();
        if (deviceinfo != null) {
            showDeviceInfo(deviceinfo);
        }
        mPresenter.queryDeviceFeature();

    }


    /**
     * Builds the device picker with this fragment as selection listener and dims the activity
     * window to 0.7 alpha while it is open.
     */
    private void showDeviceListPop(DeviceAllInfo deviceAllInfo) {
        mManageDevicePopup = new PopupWindowManageGuard(getActivity(), deviceAllInfo, this);
        mManageDevicePopup.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);

        int[] location = new int[2];
        mIvPopDevices.getLocationOnScreen(location);

        View contentView = mManageDevicePopup.getContentView();
        // Measuring with unspecified specs gives the content width before the popup is shown, for
        // centring. For example, a 1080 px row and 600 px content give an x offset of 540 − 300 =
        // 240.
        contentView.measure(0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mManageDevicePopup.showAsDropDown(mRlDevicesList, (mRlDevicesList.getWidth() / 2 - contentView.getMeasuredWidth() / 2), 0);
        }
        // Dismissing restores full window alpha, clears isShowPop and re-enables the device list
        // row disabled by the tap handler.
        mManageDevicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop = false;
                mRlDevicesList.setEnabled(true);
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        mManageDevicePopup.update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // This switches on resultCode, not requestCode. Any started screen returning UNBIND_DEVICE
            // closes this activity as well.
            case Constant.UNBIND_DEVICE:
                getActivity().finish();

        }
    }

}
