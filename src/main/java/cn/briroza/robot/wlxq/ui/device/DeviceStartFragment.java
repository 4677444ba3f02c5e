/*
 * First step of the network setup flow: it reads an optional REQUEST_CODE argument and forwards
 * only that code to ConfigNetMainFragment when the start button is tapped, then waits for the
 * result. A 666 result coming back is set on this page's own activity, which then finishes, so
 * success closes each page of the flow in turn. Any other result leaves the user on this page.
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
 * 配网第一步: 提示先开机并让设备进入配网状态, 点击 "已开机" 进入配网方式选择 (ConfigNetMainFragment).
 * 配网成功 (结果码 666) 时把结果交回给打开本页的页面并关闭.
 */
public class DeviceStartFragment extends AppBaseFragment implements View.OnClickListener {
    private static final int BIND_SUCCESS = 666;
    /**
     * Stays 0 when no arguments are given, and also when the key is missing, because getInt falls
     * back to 0.
     */
    private int requestCode = 0;

    @Override
    protected int getContentView() {
        return R.layout.fragment_device_start;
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
        contentView.findViewById(R.id.btn_device_started).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_device_started) {
            Bundle bundle = new Bundle();
            // A fresh bundle carries only the request code, not the rest of this page's arguments.
            bundle.putInt("REQUEST_CODE", requestCode);
            ActivityUtils.startActivity(this, ConfigNetMainFragment.class, bundle, requestCode);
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
