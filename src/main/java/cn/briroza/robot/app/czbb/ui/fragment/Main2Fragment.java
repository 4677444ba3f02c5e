package cn.briroza.robot.app.czbb.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.common.basic.BasicFragment;
import cn.briroza.robot.app.czbb.logic.bean.DeviceBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.bean.batteryEvent;
import cn.briroza.robot.app.czbb.logic.bean.onlineEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.ui.activity.MyDeviceActivity;
import cn.briroza.robot.app.czbb.ui.activity.RzhiActivity;
import cn.briroza.robot.app.czbb.ui.activity.WaitCallActivity;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.databinding.FragmentMain2Binding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭互动: 默认设备的头部 (头像, 名字, 在线状态, 电量), 监控和视频通话 (经 WaitCallActivity 呼叫),
 * 我的设备, 宝宝使用记录.
 */
public class Main2Fragment extends BasicFragment<FragmentMain2Binding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void createViewBinding() {
        mViewDataBinding.setClickListener(this);
        EventBus.getDefault().register(this);
        showDevice();
    }

    @Override
    public void onClick(View v) {
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        switch (v.getId()) {
            case R.id.monitor:
            case R.id.videocall:
                if (device == null) {
                    startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    return;
                }
                // 与 RobotmindActivity 的通话按钮一样由 WaitCallActivity 呼叫; 设备离线时由 NettyManager 提示
                Intent intent = new Intent(_mActivity, WaitCallActivity.class);
                intent.putExtra(Const.EXTRA_DEVICE, device);
                intent.putExtra("is_double_call", v.getId() == R.id.videocall);
                startActivity(intent);
                break;
            case R.id.device_mgr:
                startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                break;
            case R.id.baobao:
                startActivity(new Intent(_mActivity, RzhiActivity.class));
                break;
        }
    }

    /**
     * 默认设备的名字, 头像和在线状态.
     */
    private void showDevice() {
        DeviceBean device = APPDataPersistent.getInstance().getLoginInfoBean().getDevice();
        if (device != null) {
            mViewDataBinding.nameTx.setText(device.getMidName());
            GlideUtills.loadRoundImageView(_mActivity, device.getIcon(), mViewDataBinding.headIv,
                    R.drawable.ic_head_round, R.drawable.ic_head_round);
        }
        String online = (String) SharedPreferencesUtils.getParam(PluginAPP.getInstance(), "IsOnline", "OLE_OFFLINE");
        mViewDataBinding.textOnline.setText(online.contains("ON") ? R.string.music_device_status_online : R.string.music_device_status_offline);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        showDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(onlineEvent event) {
        showDevice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(batteryEvent event) {
        mViewDataBinding.batterytv.setText(getString(R.string.battery_num) + event.getBattery() + "%");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
