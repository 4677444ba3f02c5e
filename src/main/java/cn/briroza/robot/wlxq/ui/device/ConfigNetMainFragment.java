/*
 * Hosts the network-configuration screen, with a Wi-Fi page and an AP page swapped inside
 * fl_config_net by a radio group. initView calls GPSPermission.initGPS, wires the radio group and
 * opens the Wi-Fi page. selectFragment hides whichever pages exist and then adds or shows the
 * chosen one in a single transaction. Each page is created once, on first selection, with the
 * REQUEST_CODE read in initData. The help text opens a full-screen popup. A BIND_SCUESS result
 * coming back here is handed to the host activity.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.GPSPermission;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class ConfigNetMainFragment extends AppBaseFragment {
    @BindView(R.id.tv_configure_network_help)
    TextView mTvConfigureNetworkHelp;
    @BindView(R.id.tv_configure_wifi)
    TextView mTvConfigureWifi;
    @BindView(R.id.fl_config_net)
    FrameLayout mFlConfigNet;
    @BindView(R.id.rb_use_wifi)
    RadioButton mRbUseWifi;
    @BindView(R.id.rb_use_ap)
    RadioButton mRbUseAp;
    @BindView(R.id.rg_switch_mode)
    RadioGroup mRgSwitchMode;

    /**
     * Both pages are null until first selected and are then kept, so switching back and forth
     * reuses the same instances and their entered text.
     */
    private ConfigureApFragment mConfigureApFragment;
    private ConfigureWifiFragment mConfigureWifiFragment;

    /**
     * Read from the arguments in initData and passed to each child page when that page is created.
     */
    private int requestCode = 0;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_config_net;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        GPSPermission.initGPS(getActivity());
        initRgListener();

        selectFragment(0);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.device_configure_network_title);
    }

    private void initRgListener() {
        // The Wi-Fi button is checked before the listener is attached, so no callback fires here.
        // initView opens page 0 itself.
        mRbUseWifi.setChecked(true);
        mRgSwitchMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_use_wifi:
                        selectFragment(0);
                        break;
                    case R.id.rb_use_ap:
                        selectFragment(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("main requestCode:" + requestCode);
        }
    }

    /**
     * Example: first tap on AP hides the existing Wi-Fi page, creates the AP page with
     * REQUEST_CODE and adds it. Tapping Wi-Fi afterwards hides AP and shows the kept Wi-Fi page. A
     * bundle is built on every call, but it is attached only when a page is created, so an
     * existing page keeps its first arguments.
     */
    private void selectFragment(int position) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding both pages first leaves only the chosen one visible. For a page that already
        // exists, the hide is cancelled by the show in the same transaction.
        hidtFragment(ft);
        Bundle bundle = null;
        switch (position) {
            case 0:
                bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", requestCode);
                if (mConfigureWifiFragment == null) {
                    mConfigureWifiFragment = new ConfigureWifiFragment();
                    mConfigureWifiFragment.setArguments(bundle);
                    ft.add(R.id.fl_config_net, mConfigureWifiFragment);
                } else {
                    ft.show(mConfigureWifiFragment);
                }
                break;
            case 1:
                bundle = new Bundle();
                bundle.putInt("REQUEST_CODE", requestCode);
                if (mConfigureApFragment == null) {
                    mConfigureApFragment = new ConfigureApFragment();
                    mConfigureApFragment.setArguments(bundle);
                    ft.add(R.id.fl_config_net, mConfigureApFragment);
                } else {
                    ft.show(mConfigureApFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }

    /**
     * 隐藏Fragment
     */
    private void hidtFragment(FragmentTransaction fragmentTransaction) {
        if (mConfigureWifiFragment != null) {
            fragmentTransaction.hide(mConfigureWifiFragment);
        }

        if (mConfigureApFragment != null) {
            fragmentTransaction.hide(mConfigureApFragment);
        }
    }

    /**
     * 展示帮助窗
     */
    private void showHelpPopupWindow(View v) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_configure_network_help, null);
        PopupWindow popupWindow = new PopupWindow(view);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel_popup);
        View viewOutside = view.findViewById(R.id.view_start_outside);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        viewOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // The clicked view serves only as the anchor for the window. The popup sits at bottom
        // centre with no offset and grows in with Animations_GrowFromBottom.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only the help view has a case, so a click on tv_configure_wifi returns without effect.
     */
    @OnClick({R.id.tv_configure_network_help, R.id.tv_configure_wifi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_configure_network_help:
                showHelpPopupWindow(view);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:" + resultCode);
        // Result BIND_SCUESS from either page is passed to the host activity, which then closes through
        // back.
        if (resultCode == Constant.BIND_SCUESS) {
            getActivity().setResult(Constant.BIND_SCUESS);
            getActivity().onBackPressed();
        }
    }
}
