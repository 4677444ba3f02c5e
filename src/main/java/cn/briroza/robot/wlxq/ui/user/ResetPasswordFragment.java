/*
 * A screen for resetting or changing a password by phone number, SMS verification code and new
 * password, with an optional automatic login afterwards. initData wires UniKarAccountManager so
 * its callbacks reach the callback field through IntentImpl, and initView attaches the click
 * handler and text watchers. The watchers keep the submit button gated by checkInputState, and
 * clicks send code and reset requests to the manager. An error with UC code "0000" starts a login;
 * its result stores the tokens, fetches the user info off the call site and then opens
 * MainActivity. phoneNum and zone_description are shared state: they are set by the UI and read
 * later by the async callbacks.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.ZoneDescriptionModel;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.EasemobHelper;
import cn.briroza.robot.wlxq.util.PopupWindowUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UserInfoUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.TimeButton;
import cn.briroza.robot.wlxq.view.popup.PopupWindowSelectZone;

import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ResetPasswordFragment extends AppBaseFragment implements View.OnClickListener {
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.btn_get_code)
    TimeButton btn_get_code;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.btn_regist)
    Button btn_regist;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @BindView(R.id.btn_down)
    ImageView btn_down;
    @BindView(R.id.btn_delete)
    ImageView btn_delete;
    @BindView(R.id.rl_zone)
    RelativeLayout rl_zone;
    @BindView(R.id.tv_zone)
    TextView tv_zone;
    @BindView(R.id.text_login)
    TextView text_login;
    private KarUserManager mKarUserManager;
    private IntentImpl intentImpl = new IntentImpl();
    private UniKarAccountManager manager;
    /**
     * Overwritten from the account field on every get-code or submit click, and read again later
     * by the login in onError and by afterGetUserInfo, so it holds the number from the last click,
     * not the field's current text.
     */
    private String phoneNum;
    /**
     * Optional number from the arguments, used only to prefill the account field in initView.
     */
    private String mPhoneNumber;
    /**
     * 0 selects the reset wording for the title and button; any other value selects the modify
     * wording. The requests sent are the same either way.
     */
    private int type = 0;
    private PopupWindowSelectZone mPopupWindowSelectZone;
    private List<ZoneDescriptionModel> zoneDescriptionModelList = new ArrayList<>();
    /**
     * Country code sent with both manager requests. Its default "86" matches list entry 0 from
     * initZoneDescription, and setArea replaces it.
     */
    private String zone_description = "86";
    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password1;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return type == 0 ? getString(R.string.reset_password_title) : getString(R.string.modify_password_title);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle or this line throws.
        type = getArguments().getInt("type", 0);
        mPhoneNumber = getArguments().getString("phone_num");
        manager = new UniKarAccountManager(getContext());
        // The manager reports through intentImpl.uniKarCallback, which relays to the callback
        // field registered just before, so the callback is in place before any request can answer.
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        manager.setKarCallback(intentImpl.uniKarCallback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBar().setVisibility(View.GONE);
        // Fills the list that the zone popup and setArea index into; it must be filled before the
        // zone row can be tapped.
        initZoneDescription();
        btn_get_code.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        rl_zone.setOnClickListener(this);
        // Starts disabled; only checkInputState, run from the text watchers, turns it on.
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);
        text_login.setVisibility(View.GONE);
        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        if (type == 0) {
            btn_regist.setText(getString(R.string.reset_password));
        } else {
            btn_regist.setText(getString(R.string.modify_password));
        }
        // A prefilled number enables get-code directly. setText also fires the account watcher,
        // which runs checkInputState and shows the delete icon.
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            btn_get_code.setEnabled(true);
            edit_account.setText(mPhoneNumber);
        }
        mContentView.findViewById(R.id.rlback).setOnClickListener(this);
        mContentView.findViewById(R.id.lw123456).setOnClickListener(this);
        edit_account.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of any of the three fields reruns the same check, so the button
                // follows the combined state of all fields.
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }
                // Enabled once the text reaches 10 or 11 characters. Nothing in this watcher
                // disables it again, so it stays enabled after a later edit changes the length.
                if ((s.length() == 11 || s.length() == 10)) {
                    btn_get_code.setEnabled(true);
                }
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                // Three outcomes: empty after trimming shows one toast, a number that
                // Utils.checkPhoneNum accepts sends the request, and anything else shows the
                // wrong-number toast.
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getContext(), R.string.phone_num_empty);
                } else if (Utils.checkPhoneNum(phoneNum)) {
                    getVeriCode(phoneNum);
                } else {
                    Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                }
                break;
            case R.id.btn_show_passwd:
                // Compares against the shared singleton by identity. Any other transformation,
                // including the one the layout starts with, counts as hidden, so the first tap
                // reveals the password.
                if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    btn_show_passwd.setSelected(false);
                    // 设置密码为不可见
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // 光标设在最后
                    edit_password.setSelection(edit_password.getText().toString().length());
                } else {
                    btn_show_passwd.setSelected(true);
                    // 设置密码为可见的
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                }
                break;
            case R.id.btn_regist:
                // Sends trimmed values with no further checks; validity is only enforced by the
                // button being disabled until checkInputState passes.
                phoneNum = edit_account.getText().toString().trim();
                String veriCode = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                registAccount(phoneNum, veriCode, password);
                break;
            case R.id.text_login:
                ActivityJumpUtils.toLogin(this);
                getActivity().finish();
                break;
            case R.id.rl_zone:
                showZoneDescription(v);
                break;
            case R.id.rlback:
                getActivity().finish();
                break;
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
        }
    }

    private void registAccount(String phoneNum, String veriCode, String password) {
        // The password comes before the verification code in this call, the reverse of this
        // method's own parameter order.
        manager.resetPassword(phoneNum, password, veriCode, zone_description, -1);
    }

    private void getVeriCode(String phoneNum) {
        // The countdown starts before the request is sent, whatever the request's outcome.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNum, zone_description, -1);
    }

    private void checkAccount(String account) {

    }

    /**
     * position indexes zoneDescriptionModelList; for example, position 1 sets zone_description to
     * "886" and shows "+886". It resets the arrow icon and closes the popup if one was shown.
     */
    public void setArea(int position) {
        btn_down.setImageResource(R.drawable.pfeil);
        zone_description = zoneDescriptionModelList.get(position).getCode();
        tv_zone.setText("+" + zone_description);
        if (mPopupWindowSelectZone != null) {
            mPopupWindowSelectZone.dismiss();
        }
    }

    private void showZoneDescription(View v) {
        // A new popup is built on each tap. The field keeps the latest one so that setArea can
        // dismiss it.
        mPopupWindowSelectZone = new PopupWindowSelectZone(getActivity(), new PopupWindowSelectZone.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                setArea(position);
            }
        }, zoneDescriptionModelList);
        mPopupWindowSelectZone.setFocusable(true);
        mPopupWindowSelectZone.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mPopupWindowSelectZone.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindowSelectZone.update();
        // The arrow points up while the popup is open; the dismiss listener below points it back
        // down however the popup closes.
        btn_down.setImageResource(R.drawable.pfeil_up);
        mPopupWindowSelectZone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btn_down.setImageResource(R.drawable.pfeil);
            }
        });
    }

    /**
     * Insertion order fixes the popup positions: 0 is "86", 1 is "886".
     */
    private void initZoneDescription() {
        ZoneDescriptionModel zoneDescriptionModel = new ZoneDescriptionModel();
        zoneDescriptionModel.setCode("86");
        zoneDescriptionModel.setName("中国大陆");
        zoneDescriptionModelList.add(zoneDescriptionModel);
        ZoneDescriptionModel zoneDescriptionModel1 = new ZoneDescriptionModel();
        zoneDescriptionModel1.setCode("886");
        zoneDescriptionModel1.setName("中国台湾");
        zoneDescriptionModelList.add(zoneDescriptionModel1);
    }

    /**
     * Submit is enabled only with an account of at least 10 chars, a code of at least 4 and a
     * password of at least 6. Empty is judged after trimming, length before it, so six spaces
     * still count as empty.
     */
    private void checkInputState() {
        boolean clickAble = true;
        if (TextUtils.isEmpty(edit_account.getText().toString().trim()) ||
                edit_account.getText().length() < 10) {
            clickAble = false;
        }
        if (TextUtils.isEmpty(edit_code.getText().toString().trim()) ||
                edit_code.getText().length() < 4) {
            clickAble = false;
        }
        if (TextUtils.isEmpty(edit_password.getText().toString().trim()) ||
                edit_password.getText().length() < 6) {
            clickAble = false;
        }
        if (clickAble) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    /**
     * Receives manager events, errors and results through IntentImpl; it drives the progress
     * dialog and chains reset, login and user-info loading.
     */
    IntentCallback callback = new IntentCallback() {
        @Override
        public void onEvent(KarEvent event) {
            // Event type 1004 shows the progress dialog and 1005 hides it; other event types are
            // ignored.
            if (event.getEventType() == 1004) {
                PopupWindowUtils.getInstance().showDialog(getString(R.string.
                        reseting_password), getActivity());
            } else if (event.getEventType() == 1005) {
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onError(KarError error) {
            /**错误码为0000时直接登录**/
            Toaster.showShortToast(getActivity().getApplicationContext(),
                    error.getErrorMsg());
            // Any error is toasted first. The UC code "0000" is then treated as a cue to log in at
            // once, using phoneNum from the last button click and the password field text
            // trimmed, as the reset sent it.
            if(error.getUcerrorCode().equals("0000")){
                manager.login(phoneNum, edit_password.getText().toString().trim());
            }
            // Dismissed on every error, after the optional login has been started.
            PopupWindowUtils.getInstance().dismissDialog();
        }

        @Override
        public void onResult(KarResult result) {
            // A RESET_PASS result only shows its message; the automatic login is started only from
            // onError. Tags other than RESET_PASS and LOGIN_KAR are ignored.
            if(result.getTag().equals(TAGEnum.RESET_PASS)){
                Toaster.showShortToast(getContext(),
                        result.getMessage());
            }else if(result.getTag().equals(TAGEnum.LOGIN_KAR)){
                FragmentActivity context= getActivity();
                AccountResult accountResult = null;
                // The cast assumes every LOGIN_KAR result is an AccountResult; any other type
                // would throw ClassCastException here.
                accountResult = (AccountResult) result;
                if (accountResult != null) {
                    SharedPreferencesUtils.setflushToken(context,
                            accountResult.getFlushToken());
                    SharedPreferencesUtils.setflushTokenTime(context,
                            System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
                    SharedPreferencesUtils.setAccountId(context,
                            String.valueOf(accountResult.getKarAccount()));
                    EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(), accountResult);
                    List<String> accountList = new ArrayList<String>();
                    // A single-element list with the account id as a string, the form getUserInfo
                    // takes.
                    accountList.add("" + accountResult.getKarAccount());
                    getUserInfo(accountList);
                    Log.d("Login", "LOGIN_CODE");
                }
            }
        }
    };

    private void getUserInfo(final List<String> accountList) {

        // The blocking lookup runs inside the Observable body, so it runs on the scheduler that
        // io_main() picks rather than on the caller's thread. It emits one list and then
        // completes.
        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
                subscriber.onNext(userInfoList);
                subscriber.onCompleted();
            }

        }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<List<UserInfo>>() {
            @Override
            public void onRxNext(List<UserInfo> userInfos) {
                afterGetUserInfo(userInfos);
            }

            @Override
            public void onRxError(String msg) {
                // A failed lookup only shows a toast; the screen stays open and the login data
                // stored above remain in place.
                Toaster.showShortToast(getContext(), msg);
            }
        });
    }
    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Only the first entry is kept; an empty list would throw IndexOutOfBoundsException here.
        UserInfoUtils.setUserInfo(userInfos.get(0));
        // Result code 101 is set before finish so the activity that opened this one receives it.
        // The saved phone number is phoneNum from the last click.
        getActivity().setResult(101);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(),phoneNum);
        startActivity(intent);
        getActivity().finish();
    }
}
