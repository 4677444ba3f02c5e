/*
 * Collects the phone hotspot's name and password and passes them on to NetworkModeFragment. Each
 * onResume builds a new WifiAPUtils, reads the hotspot SSID, shows a toast if it is empty and
 * writes it into the name field. The link in stv_ap opens the system tethering settings so the
 * user can turn the hotspot on and return. The next button requires a password, joins name and
 * password with a separator picked from the hotspot's security type, and launches with
 * REQUEST_CODE. A BIND_SCUESS result coming back is handed to the host activity.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.WifiAPUtils;
import cn.briroza.robot.wlxq.view.SpanTextView;

import com.orhanobut.logger.Logger;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

public class ConfigureApFragment extends AppBaseFragment {

    @BindView(R.id.et_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.rl_configure_ssid)
    RelativeLayout mRlConfigureSsid;
    @BindView(R.id.ll_input)
    LinearLayout mLlInput;
    @BindView(R.id.btn_show_passwd)
    ImageView mBtnShowPasswd;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_password)
    TextView mTvPassword;
    @BindView(R.id.rl_configure_password)
    RelativeLayout mRlConfigurePassword;
    @BindView(R.id.btn_configure_next)
    Button mBtnConfigureNext;
    @BindView(R.id.stv_ap)
    SpanTextView mStvAp;

    /**
     * Rebuilt on every onResume. The next-button handler reads its hotspot configuration.
     */
    private WifiAPUtils mWifiAPUtils;
    /**
     * A final String set from a literal is a compile-time constant, which the switch in the link
     * listener needs for its case label.
     */
    private final String SIGN_ONE = "ap";
    private int requestCode = 0;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_configure_ap;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        initSpanText();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWifiAPUtils = new WifiAPUtils(getActivity());
        Logger.d("hotspotSSID:" + mWifiAPUtils.getApSSID());
        if (TextUtils.isEmpty(mWifiAPUtils.getApSSID())) {
            Toaster.showShortToast(getActivity(), getString(R.string.input_ap_name));
        }
        // Runs on every resume, so a name typed before leaving for the settings screen is replaced
        // by the current SSID, or cleared when that is empty.
        mEtWifiName.setText(mWifiAPUtils.getApSSID());
    }

    private void initSpanText() {
        mStvAp.setSpanTextLink(getString(R.string.open_ap), SIGN_ONE, true, getResources().getColor(R.color.color_blue));
        mStvAp.setOnTextLinkClickListener(new SpanTextView.onTextLinkClickListener() {

            @Override
            public void onTextLinkClick(View textView, String clickText, int start, String sign) {
                switch (sign) {
                    case SIGN_ONE:
                        // Starting an explicit settings component throws when the device has no
                        // such activity. The exception is caught, so the tap then does nothing.
                        try {
                            openAPUI();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void openAPUI() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName("com.android.settings",
                "com.android.settings.Settings$TetherSettingsActivity");
        intent.setComponent(comp);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        if (getArguments() != null) {
            requestCode = getArguments().getInt("REQUEST_CODE");
            Logger.d("wifi requestCode:" + requestCode);
        }
    }

    @OnClick({R.id.btn_show_passwd, R.id.btn_configure_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_show_passwd:
                hideAndShowPassword();
                break;
            case R.id.btn_configure_next:
                String selectedWifi = null;
                String selectedPassword = null;
                Bundle bundle = new Bundle();
                selectedWifi = mEtWifiName.getText().toString();
                selectedPassword = mEtPassword.getText().toString();
                // Only the password is checked. An empty name still goes forward.
                if (TextUtils.isEmpty(selectedPassword)) {
                    Toaster.showShortToast(getActivity(), R.string.device_selected_empty);
                    return;
                }
                // Example: name "Home" and password "pw" give "Home#$#pw" when security is 1, and
                // "Home#!#pw" for 0 or any other value.
                if (WifiAPUtils.getSecurity(mWifiAPUtils.getWifiConfiguration()) == 0) {
                    bundle.putString("ssidAndPassword", selectedWifi + "#!#" + selectedPassword);
                } else if (WifiAPUtils.getSecurity(mWifiAPUtils.getWifiConfiguration()) == 1) {
                    bundle.putString("ssidAndPassword", selectedWifi + "#$#" + selectedPassword);
                } else {
                    bundle.putString("ssidAndPassword", selectedWifi + "#!#" + selectedPassword);
                }
                // Name and password also travel as separate extras next to the joined string.
                bundle.putString("selectedWifi", selectedWifi);
                bundle.putString("selectedPassword", selectedPassword);
                // A code of 0 becomes 667 and is stored in the field, so repeat taps send 667.
                if (requestCode == 0) {
                    requestCode = 667;
                }
                bundle.putInt("REQUEST_CODE", requestCode);
                ActivityUtils.startActivity(this, NetworkModeFragment.class, bundle, requestCode);
                break;
        }
    }

    /**
     * Switches between hidden and plain text by comparing against the shared HideReturns instance.
     * The button's selected state follows the plain-text state, and the cursor is moved back to
     * the end after each switch.
     */
    private void hideAndShowPassword() {
        if (mEtPassword.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            mBtnShowPasswd.setSelected(false);
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        } else {
            mBtnShowPasswd.setSelected(true);
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPassword.setSelection(mEtPassword.getText().toString().length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("BIND_SCUESS:" + resultCode);
        // Result BIND_SCUESS from the next screen is passed to the host activity, which then closes
        // through back.
        if (resultCode == Constant.BIND_SCUESS) {
            getActivity().setResult(Constant.BIND_SCUESS);
            getActivity().onBackPressed();
        }
    }

}
