/*
 * Registers an account by phone number with a selectable area code. initData builds the
 * UniKarAccountManager and wires intentImpl between it and the callback field; initView finds the
 * views, and one shared TextWatcher re-runs checkInputState on every edit to enable the two
 * buttons. Get-code and register clicks both send zone_description with the request, and the zone
 * popup changes that value. In callback, a code result shows the server message, while a
 * registration result stores phoneNum and opens the login screen. manager is only created in
 * initData, so the click handlers depend on it having run.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.CommonMessageHeadBean;
import cn.briroza.robot.wlxq.model.ZoneDescriptionModel;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.PopupWindowUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.TimeButton;
import cn.briroza.robot.wlxq.view.popup.PopupWindowSelectZone;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外 (非大陆) 手机号注册: 先选区号, 验证码和注册请求都带上区号. 注册成功后记下手机号, 回到登录页.
 */
public class OverseaRegisterFragment extends AppBaseFragment implements View.OnClickListener {
    private EditText edit_account;
    private EditText edit_code;
    private EditText edit_password;
    private TimeButton btn_get_code;
    private Button btn_regist;
    private TextView tv_zone;

    /**
     * Created in initData; every request below goes through it.
     */
    private UniKarAccountManager manager;
    /**
     * Sits between manager and this fragment: it is attached to the activity, given callback, and
     * its uniKarCallback is handed to manager.
     */
    private final IntentImpl intentImpl = new IntentImpl();
    /**
     * Order here is the popup order: position 0 is "886" and position 1 is "86", filled by
     * initData.
     */
    private final List<ZoneDescriptionModel> zoneDescriptionModelList = new ArrayList<>();
    private PopupWindowSelectZone mPopupWindowSelectZone;
    /**
     * 默认台湾区号, 可在弹窗中改选.
     */
    private String zone_description = "886";
    /**
     * Last number read from the account field; the REGIST result saves this value, so each click
     * branch refreshes it right before sending a request.
     */
    private String phoneNum;

    @Override
    protected int getContentView() {
        return R.layout.fragment_oversea_regist;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.regist_title);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        manager = new UniKarAccountManager(getContext());
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        manager.setKarCallback(intentImpl.uniKarCallback);
        // onSelected indexes this list by popup position, so the add order fixes which code each
        // row picks.
        addZone("886", "中国台湾");
        addZone("86", "中国大陆");
    }

    private void addZone(String code, String name) {
        ZoneDescriptionModel zone = new ZoneDescriptionModel();
        zone.setCode(code);
        zone.setName(name);
        zoneDescriptionModelList.add(zone);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        edit_account = (EditText) parent.findViewById(R.id.edit_account);
        edit_code = (EditText) parent.findViewById(R.id.edit_code);
        edit_password = (EditText) parent.findViewById(R.id.edit_password);
        btn_get_code = (TimeButton) parent.findViewById(R.id.btn_get_code);
        btn_regist = (Button) parent.findViewById(R.id.btn_regist);
        tv_zone = (TextView) parent.findViewById(R.id.tv_zone);
        // The label always shows zone_description with a leading "+", e.g. "+886" at start.
        tv_zone.setText("+" + zone_description);
        parent.findViewById(R.id.rl_zone).setOnClickListener(this);
        parent.findViewById(R.id.text_login).setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        // Both buttons start disabled and stay so until checkInputState sees enough text.
        btn_get_code.setEnabled(false);
        btn_regist.setEnabled(false);
        // One watcher serves all three fields, since checkInputState rereads every field rather
        // than using the changed text.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
            }
        };
        edit_account.addTextChangedListener(watcher);
        edit_code.addTextChangedListener(watcher);
        edit_password.addTextChangedListener(watcher);
    }

    /**
     * 有手机号时可以获取验证码; 手机号, 至少 4 位验证码和至少 6 位密码都有时才能注册.
     */
    private void checkInputState() {
        String account = edit_account.getText().toString().trim();
        btn_get_code.setEnabled(!TextUtils.isEmpty(account));
        // E.g. account "0912", code "123", password "123456": get-code becomes enabled, register
        // stays disabled because the code has only 3 characters; spaces alone never count because
        // of trim.
        btn_regist.setEnabled(!TextUtils.isEmpty(account)
                && edit_code.getText().toString().trim().length() >= 4
                && edit_password.getText().toString().trim().length() >= 6);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // An empty number and a number failing Utils.checkPhoneNum each show their own
                // toast; only a passing number starts the button countdown and sends the request
                // with the current zone_description.
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getContext(), R.string.phone_num_empty);
                } else if (Utils.checkPhoneNum(phoneNum)) {
                    // The countdown starts before the request is sent, so it runs even if the
                    // request later fails.
                    btn_get_code.startCountdown();
                    manager.getVeriCode(phoneNum, zone_description, -1);
                } else {
                    Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                }
                break;
            case R.id.btn_regist:
                // No local format check runs here; the button could only be tapped once
                // checkInputState enabled it. Refreshing phoneNum ensures the REGIST result stores
                // the number actually submitted.
                phoneNum = edit_account.getText().toString().trim();
                manager.registerAccount(phoneNum, edit_password.getText().toString().trim(),
                        edit_code.getText().toString().trim(), zone_description, -1);
                break;
            case R.id.rl_zone:
                // A new popup is built on every tap of the zone row over the same list; the chosen
                // position sets the code and refreshes the label, e.g. position 1 shows "+86".
                mPopupWindowSelectZone = new PopupWindowSelectZone(getActivity(), new PopupWindowSelectZone.OnSelectListener() {
                    @Override
                    public void onSelected(int position) {
                        zone_description = zoneDescriptionModelList.get(position).getCode();
                        tv_zone.setText("+" + zone_description);
                    }
                }, zoneDescriptionModelList);
                mPopupWindowSelectZone.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.text_login:
                toLogin();
                break;
        }
    }

    private void toLogin() {
        // Finishing the host activity keeps back from returning to registration.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Handles manager events passed on by intentImpl: loading dialog, errors and results.
     */
    private final IntentCallback callback = new IntentCallback() {
        @Override
        public void onEvent(KarEvent event) {
            // 1004 注册开始, 1005 注册结束
            if (event.getEventType() == 1004) {
                // The dialog lives in the shared PopupWindowUtils instance, so only the end event
                // or onError below closes it.
                PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());
            } else if (event.getEventType() == 1005) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError error) {
            // Dismissed here as well so a failed request does not leave the loading dialog on
            // screen.
            PopupWindowUtils.getInstance().dismissDialog();
            Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
        }

        @Override
        public void onResult(KarResult result) {
            if (result.getTag() == TAGEnum.VERICODE) {
                // A code result carries raw JSON in getOrigResult; it is parsed into
                // CommonMessageHeadBean and its message shown, and a null parse result shows
                // nothing.
                CommonMessageHeadBean messageHeadBean = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);
                if (messageHeadBean != null) {
                    Toaster.showShortToast(getContext(), messageHeadBean.getMessage());
                }
            } else if (result.getTag() == TAGEnum.REGIST) {
                // 登录页会显示记下的手机号.
                SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
                // The saved number is written before the toast and navigation, so the login screen
                // can read it when it opens.
                Toaster.showShortToast(getContext(), "注册成功，请登录");
                toLogin();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Detaches the activity from intentImpl before the views are torn down.
        intentImpl.detachView();
        super.onDestroyView();
    }
}
