/*
 * Runs the phone-number sign-up screen and carries a new account on into a login. The user enters
 * an 11-character phone number, a code and a password; the account manager sends the verification
 * code and registers the account, and one shared callback handles every reply on the main thread.
 * A reply whose tag is neither the code tag nor the login tag starts a login with the same phone
 * and password. The login reply stores the tokens and account data, then two background chains
 * load the user's profile and bound devices and open the next screen. The phoneNum field carries
 * the number from the click handlers into that login and into the saved preferences.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.model.CommonMessageHeadBean;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.EasemobHelper;
import cn.briroza.robot.wlxq.util.PopupWindowUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UserInfoUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.TimeButton;

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.UniKarCallback;
import com.altemex.kar.client.account.AccountResult;
import com.altemex.kar.client.account.UniKarAccountManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.device.bean.DeviceBaseInfo;
import com.altemex.kar.device.bean.DeviceDetailInfo;
import com.altemex.kar.device.bean.DeviceUniqueInfo;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RegisterFragment extends AppBaseFragment implements View.OnClickListener {

    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.btn_delete)
    ImageView btn_delete;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @BindView(R.id.btn_get_code)
    TimeButton btn_get_code;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.btn_regist)
    Button btn_regist;
    @BindView(R.id.text_login)
    TextView text_login;
    @BindView(R.id.text_abroad_account_regist)
    TextView text_abroad_account_regist;
    /**
     * Sends the code, register and login requests; every reply arrives through callback, never as
     * a return value.
     */
    private UniKarAccountManager manager;
    /**
     * Trimmed phone number copied from the account field on each get-code or register click. The
     * login that follows registration and the saved phone preference both read it, so it must be
     * set before the register reply comes back.
     */
    private String phoneNum;
    /**
     * Called only inside getUserInfo's background chain to look up profiles by account id.
     */
    private KarUserManager mKarUserManager;


    @Override
    protected int getContentView() {
        return R.layout.fragment_regist;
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
        // The callback field is assigned by its initializer when the fragment is constructed, so
        // it is already non-null here, before any request can be sent.
        manager.setKarCallback(callback);
        mKarUserManager = new KarUserManager(getActivity());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);

        // The toolbar is hidden, yet an image is still added to it; giving the image the
        // btn_title_right id routes its clicks through onClick, which opens network setup.
        getToolBar().setVisibility(View.GONE);
        ImageView imgSetupNetwork = UiUtils.addImage2Toolbar(getToolBar(),
                R.drawable.ic_setup_network, 5);
        imgSetupNetwork.setId(R.id.btn_title_right);
        imgSetupNetwork.setOnClickListener(this);

        btn_get_code.setOnClickListener(this);
        // Both buttons start disabled; only the text watchers below enable them.
        btn_get_code.setEnabled(false);

        btn_regist.setOnClickListener(this);
        btn_regist.setEnabled(false);
        text_login.setOnClickListener(this);


        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);

        text_abroad_account_regist.setOnClickListener(this);

        mContentView.findViewById(R.id.rlback).setOnClickListener(this);
        // rlback shares the login branch in onClick, and lw123456 opens network setup just like
        // the toolbar image.
        mContentView.findViewById(R.id.lw123456).setOnClickListener(this);

        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher re-runs the full check, so the register button reflects all three
                // fields after any single edit.
                checkInputState();

                btn_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // This counts raw characters rather than digits, so the button enables at exactly
                // 11 and disables again at 10 or 12.
                btn_get_code.setEnabled(s.length() == 11);
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                // The show-password toggle only appears while there is something to reveal.
                if (s.length() > 0) {
                    btn_show_passwd.setVisibility(View.VISIBLE);
                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });


        edit_code.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_right:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_get_code:
                // The field is kept so that a later login and the saved preference can use this
                // number.
                phoneNum = edit_account.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.showShortToast(getContext(), R.string.phone_num_empty);
                    break;
                }
                // The emptiness check above gives its own message, so this format check only sees
                // non-empty input.
                if (Utils.checkPhoneNum(phoneNum))
                    getVeriCode(phoneNum);
                else
                    Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                break;
            case R.id.btn_show_passwd:
                // If the text is currently shown in plain form, it is masked again and the toggle
                // is deselected; otherwise it is revealed. In both branches the cursor is put back
                // at the end of the text.
                if (edit_password.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    btn_show_passwd.setSelected(false);
                    edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                } else {
                    btn_show_passwd.setSelected(true);
                    edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_password.setSelection(edit_password.getText().toString().length());
                }
                break;
            case R.id.btn_regist:
                phoneNum = edit_account.getText().toString().trim();
                String veriCode = edit_code.getText().toString().trim();
                String password = edit_password.getText().toString().trim();
                // The raw field values go straight to the manager here; the watcher-driven enabled
                // state is the only length gate before this call.
                registAccount(phoneNum, veriCode, password);
                break;
            case R.id.text_login:
            case R.id.rlback:
                // Both the login link and the back area replace this screen with LoginActivity
                // instead of stacking it.
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.text_abroad_account_regist:
                startActivity(new Intent(getActivity(), AboradRegisterActivity.class));
                getActivity().finish();
                break;
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
        }
    }

    private void registAccount(final String phoneNum, final String veriCode, String password) {
        // The manager takes the password before the code, which is the reverse of this method's
        // own parameter order.
        manager.registerAccount(phoneNum, password, veriCode);
    }


    private void getVeriCode(String phoneNum) {
        // The countdown starts before the request is sent, so the button stays locked for the
        // whole countdown even if the request then fails.
        btn_get_code.startCountdown();
        manager.getVeriCode(phoneNum);
    }

    UniKarCallback callback = new UniKarCallback() {


        @Override
        public void onEvent(final KarEvent event) {
            // Every callback method posts its work to the main handler, so the dialogs, toasts and
            // navigation all run on the UI thread.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (event != null) {
                        // 1004: loading started, 1005: loading finished
                        if (event.getEventType() == 1004) {
                            PopupWindowUtils.getInstance().showDialog(getString(R.string.loading), getActivity());

                        } else if (event.getEventType() == 1005) {
                            PopupWindowUtils.getInstance().dismissDialog();
                        }
                    }
                }
            });

        }

        @Override
        public void onError(final KarError error) {
            Logger.d("onError:" + JsonParseUtil.object2Json(error));
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Errors carrying USER_EXIT are dropped silently, USER_NOEXIT shows its
                    // message, and any other code falls through to the generic toast below.
                    if (error.getUcerrorCode().equals(Constant.USER_EXIT) || error.getUcerrorCode().equals(Constant.USER_NOEXIT)) {

                        if (error.getUcerrorCode().equals(Constant.USER_NOEXIT)) {
                            Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                        }
                        return;
                    }
                    Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                }
            });

        }

        @Override
        public void onResult(final KarResult result) {
            Logger.d("onResult:" + (result != null ? result.getTag() : null));
            Logger.d("TAGEnum.VERICODE.name():" + TAGEnum.VERICODE.name());

            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {

                        // The tag's describe string decides the branch: the code reply, the login
                        // reply, or anything else, which is treated as a successful registration.
                        if (result.getTag().getDescribe().equals(TAGEnum.VERICODE.getDescribe())) {
                            CommonMessageHeadBean messageHeadBean = JsonParseUtil.json2Object(result.getOrigResult(), CommonMessageHeadBean.class);
                            // 获取验证码
                            if (messageHeadBean != null) {
                                Toaster.showShortToast(getContext(), messageHeadBean.getMessage());
                            }
                        } else if (result.getTag().getDescribe().equals(TAGEnum.LOGIN_KAR.getDescribe())) {
                            final FragmentActivity activity = getActivity();
                            // 登录成功回调保存 UidToken in SP
                            AccountResult accountResult = (AccountResult) result;
                            if (accountResult != null) {
                                SharedPreferencesUtils.setflushToken(activity, accountResult.getFlushToken());
                                // The validity period is given in seconds and is turned into an
                                // absolute expiry in milliseconds; for example, 7200 seconds gives
                                // the current time plus 7,200,000 ms.
                                SharedPreferencesUtils.setflushTokenTime(activity, System.currentTimeMillis() + accountResult.getAccessTKValidTime() * 1000L);
                                SharedPreferencesUtils.setAccountId(activity, String.valueOf(accountResult.getKarAccount()));
                                // Registers a messaging account keyed by the numeric account id,
                                // the same id that is saved just above.
                                EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                                UserInfoUtils.setAccountResult(getActivity(), accountResult);
                                List<String> accountList = new ArrayList<String>();
                                accountList.add(accountResult.getKarAccount() + "");
                                // A one-element list, because the profile lookup takes a batch of
                                // ids.
                                getUserInfo(accountList);
                                android.util.Log.d("Login", "LOGIN_CODE");
                            }

                        } else {
                            // 注册成功回调 登录
                            manager.login(phoneNum, edit_password.getText().toString().trim());
                        }
                    }
                }
            });

        }
    };

    /**
     * 检查输入框状态
     */
    private void checkInputState() {
        boolean clickAble = true;
        // Emptiness is tested on trimmed text but the minimums on raw length, so six spaces fail
        // as a password while " 12345" passes. The minimums are phone 11, code 4 and password 6,
        // and the button enables only when all three hold.
        if (TextUtils.isEmpty(edit_account.getText().toString().trim()) || edit_account.getText().length() < 11) {
            clickAble = false;
        }
        if (TextUtils.isEmpty(edit_code.getText().toString().trim()) || edit_code.getText().length() < 4) {
            clickAble = false;
        }
        if (TextUtils.isEmpty(edit_password.getText().toString().trim()) || edit_password.getText().length() < 6) {
            clickAble = false;
        }

        if (clickAble) {
            btn_regist.setEnabled(true);
        } else {
            btn_regist.setEnabled(false);
        }
    }

    private void getUserInfo(final List<String> accountList) {
        // The lookup runs as a one-shot Observable that emits a single list and completes; io_main
        // chooses the threads, and the result lands in afterGetUserInfo.
        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
                subscriber.onNext(userInfoList);
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.<List<UserInfo>>io_main())
                .subscribe(new RxSubscriber<List<UserInfo>>() {
                    @Override
                    public void onRxNext(List<UserInfo> userInfos) {
                        afterGetUserInfo(userInfos);
                    }

                    @Override
                    public void onRxError(String msg) {
                        // A failed lookup only shows a toast, so afterGetUserInfo and the device
                        // step are skipped and the screen stays open.
                        Toaster.showShortToast(getContext(), msg);
                    }
                });

    }

    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // Only the first profile is kept, matching the single id that was requested.
        UserInfoUtils.setUserInfo(userInfos.get(0));
        // Sets result code 101 on the host activity before moving on, so whoever started this
        // screen sees it when the host finishes.
        getActivity().setResult(101);
        // Reads the phoneNum field set on the register click, not the current contents of the text
        // box.
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phoneNum);
        getDeviceInfo();

    }

    private void getDeviceInfo() {

        // Built from the application's base context rather than the activity, so it does not hold
        // a reference to this screen.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

        Observable<DeviceAllInfo> Observable = rx.Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {
            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {

                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager.getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);
                // Base info is fetched only when the bound list is non-null, and detail info only
                // when base info is non-null; otherwise those fields stay unset and only the bound
                // list is emitted.
                List<DeviceBaseInfo> baseInfoList = null;
                if (uniqueInfoList != null) {
                    baseInfoList = mUniKarDeviceManager.getDeviceBaseInfoList(uniqueInfoList);
                }
                if (baseInfoList != null) {
                    // Detail info is requested with the same bound list as base info, not with the
                    // base results.
                    List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager.getDeviceDetailInfoList(uniqueInfoList);

                    deviceAllInfo.setBaseInfos(baseInfoList);
                    deviceAllInfo.setDetailInfos(detailInfoList);
                }
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        });

        // Threads are picked the same way as in the profile chain, so the navigation in onRxNext
        // runs after the background fetch ends.
        Observable.compose(RxSchedulersHelper.<DeviceAllInfo>io_main())
                .subscribe(new RxSubscriber<DeviceAllInfo>() {
                    @Override
                    public void onRxNext(DeviceAllInfo deviceAllInfo) {
                        // Any bound device opens the main screen. A null or empty list opens
                        // device setup with request code NO_BIND_DEVICE. The host finishes in both cases.
                        if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("REQUEST_CODE", Constant.NO_BIND_DEVICE);
                            ActivityUtils.startActivity(getActivity(), AddDeviceFragment.class, bundle,
                                    Constant.NO_BIND_DEVICE);

                        }
                        getActivity().finish();
                    }

                    // On failure nothing navigates and the host stays open. The user-info request
                    // shows the error message instead.
                    @Override
                    public void onRxError(String msg) {
                    }
                });
    }
}
