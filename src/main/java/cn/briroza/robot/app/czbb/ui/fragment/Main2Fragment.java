/*
 * Shows the default device from the persisted login info and routes the home buttons to device
 * screens. showDevice fills the header from cached data and the stored online flag. It runs on
 * creation, on every onlineEvent and on UserChangeEvent. After a UserChangeEvent, userGet fetches
 * the user again, copies its fields into the login info, persists them and shows the device once
 * more. Battery events only update the battery text.
 */
package cn.briroza.robot.app.czbb.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicFragment;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.bean.batteryEvent;
import cn.briroza.robot.app.czbb.logic.bean.onlineEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.ui.activity.MyDeviceActivity;
import cn.briroza.robot.app.czbb.ui.activity.RzhiActivity;
import cn.briroza.robot.app.czbb.ui.activity.ShareActivity;
import cn.briroza.robot.app.czbb.ui.activity.WaitCallActivity;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.databinding.FragmentMain2Binding;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;

import com.yanzhenjie.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭互动: 默认设备的头部 (头像, 名字, 在线状态, 电量), 监控和视频通话 (经 WaitCallActivity 呼叫),
 * 我的设备, 宝宝使用记录, 邀请码 (ShareActivity). 用户变了 (UserChangeEvent) 时与 "我的" 一样重新取用户.
 */
public class Main2Fragment extends BasicFragment<FragmentMain2Binding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void createViewBinding() {
        mViewDataBinding.setClickListener(this);
        // Registered before showDevice so that later events reach this fragment; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        showDevice();
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so a device bound or removed since the last view is used.
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        switch (v.getId()) {
            case R.id.monitor:
            case R.id.videocall:
                // Without a default device, the user is sent to bind one instead of calling.
                if (device == null) {
                    startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    return;
                }
                // 与 RobotmindActivity 的通话按钮一样由 WaitCallActivity 呼叫; 设备离线时由 NettyManager 提示
                Intent intent = new Intent(_mActivity, WaitCallActivity.class);
                intent.putExtra(Const.EXTRA_DEVICE, device);
                // True only for the video call button; the monitor button sends false.
                intent.putExtra("is_double_call", v.getId() == R.id.videocall);
                startActivity(intent);
                break;
            // Device management opens even when no device is bound.
            case R.id.device_mgr:
                startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                break;
            case R.id.baobao:
            case R.id.yaoqingma:
                // Usage records and the invitation need a device, just as calls do.
                if (device == null) {
                    startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    return;
                }
                startActivity(new Intent(_mActivity, v.getId() == R.id.baobao ? RzhiActivity.class : ShareActivity.class));
                break;
        }
    }

    /**
     * 默认设备的名字, 头像和在线状态; 没有默认设备时都不显示.
     */
    private void showDevice() {
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        if (device != null) {
            mViewDataBinding.nameTx.setText(device.getMidName());
            GlideUtills.loadRoundImageView(_mActivity, device.getIcon(), mViewDataBinding.headIv,
                    R.drawable.ic_head_round, R.drawable.ic_head_round);
        } else {
            mViewDataBinding.nameTx.setText("");
            mViewDataBinding.headIv.setImageResource(R.drawable.ic_head_round);
        }
        // The online text and the battery row are hidden together when there is no device.
        mViewDataBinding.textOnline.setVisibility(device == null ? View.GONE : View.VISIBLE);
        mViewDataBinding.batterylayout.setVisibility(device == null ? View.GONE : View.VISIBLE);
        // Falls back to OLE_OFFLINE when nothing is stored.
        String online = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
        // Any stored value containing ON shows online; the default OLE_OFFLINE contains no ON, so
        // it shows offline.
        mViewDataBinding.textOnline.setText(online.contains("ON") ? R.string.music_device_status_online : R.string.music_device_status_offline);
    }

    /**
     * 与 MeLogic.userGet 一样重新取用户: 头像, 名字, 默认设备和身份 (userType) 存进登录信息, 再显示设备.
     */
    private void userGet() {
        EntityRequest<UserBean> request = new EntityRequest<>(Const.URL_USER_GET, UserBean.class);
        request.addHeader("token", APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, new ResponseListener<UserBean>() {
            @Override
            public void onSucceed(int what, Result<UserBean> response) {
                super.onSucceed(what, response);
                UserBean userBean = response.getResult();
                // Stored even when null, so the cached UserBean always matches the last reply.
                APPDataPersistent.getInstance().setUserBean(userBean);
                if (userBean != null) {
                    // Only a non-null reply changes the login info.
                    LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                    loginInfoBean.setHeadpic(userBean.getHeadPic());
                    loginInfoBean.setName(userBean.getName());
                    // The default device may become null, in which case showDevice hides the
                    // device details.
                    loginInfoBean.setDevice(userBean.getDevice());
                    loginInfoBean.setUserType(userBean.getUserType());
                    APPDataPersistent.getInstance().saveLoginUserBean();
                    // The reply can come after the screen is gone.
                    if (!_mActivity.isDestroyed()) {
                        showDevice();
                    }
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        // Shows cached data first for an immediate update, then loads the server copy through
        // userGet.
        showDevice();
        userGet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(onlineEvent event) {
        showDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(batteryEvent event) {
        // The battery_num text, then the number from the event and a percent sign: a battery of 80
        // ends in 80%.
        mViewDataBinding.batterytv.setText(getString(R.string.battery_num) + event.getBattery() + "%");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
