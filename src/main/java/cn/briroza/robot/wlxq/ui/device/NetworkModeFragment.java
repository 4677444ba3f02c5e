/*
 * Step of the network setup flow that leads into sound-wave pairing. It keeps the REQUEST_CODE
 * from its arguments and starts SoundWaveFragment with a copy of every argument when the next
 * button is tapped. A 666 result is relayed by setting it on its activity and finishing it; other
 * results are ignored and the page stays open.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 配网第三步: 提示让设备进入配网模式, 点击 "下一步" 进入声波配网 (SoundWaveFragment),
 * 把上一步的 "ssidAndPassword", "selectedWifi", "selectedPassword", "REQUEST_CODE" 原样带过去.
 * 绑定成功 (结果码 666) 时把结果交回给打开本页的页面并关闭.
 */
public class NetworkModeFragment extends AppBaseFragment implements View.OnClickListener {
    private static final int BIND_SUCCESS = 666;
    private int requestCode = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_network_mode;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        contentView.findViewById(R.id.btn_network_mode_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_network_mode_next) {
            // Copies the arguments instead of passing the same object, so the next page gets every
            // key received here without sharing this fragment's own bundle. With no arguments an
            // empty bundle is sent.
            Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
            ActivityUtils.startActivity(this, SoundWaveFragment.class, bundle, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BIND_SUCCESS) {
            getActivity().setResult(BIND_SUCCESS);
            getActivity().finish();
        }
    }
}
