/*
 * Drives the phone-number login screen. It checks the input, sends the login through
 * UniKarAccountManager, and on success chains three steps, each starting only after the previous
 * one reports back. The account manager reports to intentImpl, which forwards to the callback
 * field. onResult stores tokens and the account id, getUserInfo loads the user record,
 * afterGetUserInfo caches it, and getDeviceInfo opens MainActivity or SelectActivity depending on
 * whether any device is bound. A progress dialog from PopupWindowUtils is shown when a request
 * starts and closed when it ends or fails. The text watchers set up in initView call manager,
 * which initData creates.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.application.KarApplication;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.interfaces.IntentCallback;
import cn.briroza.robot.wlxq.interfaces.impl.IntentImpl;
import cn.briroza.robot.wlxq.model.device.DeviceAllInfo;
import cn.briroza.robot.wlxq.ui.change.SelectActivity;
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

import com.orhanobut.logger.Logger;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarEvent;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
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
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 用户登录
 */
public class LoginFragment extends AppBaseFragment implements View.OnClickListener {
    /**
     * Each view field below is assigned by LoginFragment_ViewBinding from the inflated view and
     * set back to null on unbind. The fields are package-private so that class, in the same
     * package, can assign them.
     */
    @BindView(R.id.edit_account)
    EditText edit_account;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.btn_delete)
    ImageView btn_delete;
    @BindView(R.id.btn_show_passwd)
    ImageView btn_show_passwd;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.text_regist_account)
    TextView text_regist_account;
    @BindView(R.id.text_reset_password)
    TextView text_reset_password;
    @BindView(R.id.lw123456)
    ImageView mLwIv;
    @BindView(R.id.ll_rember_psw)
    LinearLayout mRemberPsw;
    @BindView(R.id.iv_remberPsw)
    ImageView mRemberPswIv;

    private SharedPreferences preferences;
    /**
     * The phone number last passed to login(). onResult and afterGetUserInfo read it after the
     * request returns, so login() sets it before calling manager.login.
     */
    private String phone_num;
    /**
     * Created in initData. The account watcher and login() both call it.
     */
    private UniKarAccountManager manager;
    /**
     * Whether the typed password is saved through SharedUtils. It is loaded in initView and
     * flipped by clicks on ll_rember_psw.
     */
    private boolean mIsRemberPsw;
    private String mLoginName;
    /**
     * Relays the account manager's replies to callback. initData attaches it, sets callback on it
     * and gives its uniKarCallback to manager. onDestroyView detaches it.
     */
    private IntentImpl intentImpl = new IntentImpl();
    /**
     * Created in initData and used by getUserInfo to fetch user records by account id.
     */
    private KarUserManager mKarUserManager;

    /**
     * Receives the outcome of every manager request, including both the login and the existence
     * check sent by the account watcher.
     */
    IntentCallback callback = new IntentCallback() {

        @Override
        public void onError(KarError error) {
            // USER_NOEXIT shows nothing. USER_EXIT shows the error message. Neither existence code
            // touches the dialog. Any other code shows the message and closes the progress dialog.
            if (error.getUcerrorCode().equals(Constant.USER_EXIT)
                    || error.getUcerrorCode().equals(Constant.USER_NOEXIT)) {
                if (error.getUcerrorCode().equals(Constant.USER_EXIT)) {
                    Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                }
            } else {
                Toaster.showShortToast(getActivity().getApplicationContext(), error.getErrorMsg());
                PopupWindowUtils.getInstance().dismissDialog();
            }
        }

        @Override
        public void onEvent(KarEvent event) {
            // 1000: 请求开始，1001: 请求结束
            if (event.getEventType() == 1000){
                PopupWindowUtils.getInstance().showDialog(getString(R.string.logining), getActivity());
            }else if (event.getEventType() == 1001){
                PopupWindowUtils.getInstance().dismissDialog();
            }

        }

        @Override
        public void onResult(KarResult result) {
            Logger.d("login onResult：" + result.getTag());
            // Only the login result starts the post-login chain. Results with other tags are
            // logged and then ignored.
            if (result.getTag().equals(TAGEnum.LOGIN_KAR)) {
                FragmentActivity context = getActivity();
                AccountResult accountResult = (AccountResult) result;
                if (accountResult != null) {
                    SharedPreferencesUtils.setflushToken(context, accountResult.getFlushToken());
                    // Expiry is stored as an absolute time in milliseconds. For a validity of 7200
                    // seconds at current time T, the stored value is T + 7,200,000. The 1000L
                    // factor makes the product a long.
                    SharedPreferencesUtils.setflushTokenTime(context, System.currentTimeMillis()
                            + accountResult.getAccessTKValidTime() * 1000L);
                    SharedPreferencesUtils.setAccountId(context, String.valueOf(accountResult.getKarAccount()));
                    // phone_num was set in login(), so this saves the number that was actually
                    // submitted, even if the account field has changed since.
                    SharedUtils.setLoginName(phone_num);
                    SharedUtils.setMemberId(accountResult.getKarAccount() + "");

                    // The numeric account id, as a string, is also the id registered through
                    // EasemobHelper.
                    EasemobHelper.getInstance().registEasemobAccount(getActivity(), String.valueOf(accountResult.getKarAccount()));
                    UserInfoUtils.setAccountResult(getActivity(), accountResult);
                    // getUserInfo takes a list, but only this one id is added. That is why
                    // afterGetUserInfo reads just the first entry.
                    List<String> accountList = new ArrayList<>();
                    accountList.add(accountResult.getKarAccount()+"");
                    getUserInfo(accountList);

                    Log.d("Login", "LOGIN_CODE");
                }
            }

        }

    };


    @Override
    protected int getContentView() {
        return R.layout.fragment_login;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return "登录";
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mKarUserManager = new KarUserManager(getActivity());

        // intentImpl is attached and given callback before manager is created and pointed at
        // intentImpl.uniKarCallback, so every reply from manager reaches callback.
        intentImpl.attachView(getActivity());
        intentImpl.setIntentCallback(callback);
        preferences = getActivity().getSharedPreferences("karrobot_shared", getActivity().MODE_PRIVATE);
        manager = new UniKarAccountManager(getActivity().getApplicationContext());
        manager.setKarCallback(intentImpl.uniKarCallback);


    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // The toolbar is hidden, so the image added to it next does not show. mLwIv offers the
        // same network-setup action on the page.
        getToolBar().setVisibility(View.GONE);

        ImageView imgSetupNetwork = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.ic_setup_network, 5);
        // The btn_title_right id routes this image's clicks into the matching case of onClick.
        imgSetupNetwork.setId(R.id.btn_title_right);
        imgSetupNetwork.setOnClickListener(this);
        hideBackBtn();
        // A stored number of "0" means none was saved. This prefill runs before the account
        // watcher is attached, so it neither enables the login button nor sends the existence
        // check.
        if (!SharedPreferencesUtils.getUserPhoneNumber(getActivity()).equals("0")) {
            btn_delete.setVisibility(View.VISIBLE);
            edit_account.setText(SharedPreferencesUtils.getUserPhoneNumber(getActivity()));
        }

        btn_delete.setOnClickListener(this);
        btn_show_passwd.setOnClickListener(this);
        text_regist_account.setOnClickListener(this);
        text_reset_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // The button starts disabled. Only checkInputState turns it on, once both fields hold at
        // least six characters.
        btn_login.setEnabled(false);
        mLwIv.setOnClickListener(this);
        mRemberPsw.setOnClickListener(this);


        edit_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputState();
                if (s.length() > 0) {
                    btn_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_delete.setVisibility(View.GONE);
                }

                // Once exactly 11 characters are present, the existence check is sent and its
                // outcome returns through callback. Typing a twelfth character and deleting it
                // brings the length back to 11 and sends the check again.
                if (s.length() == 11) {
                    manager.checkAccountExist(edit_account.getText().toString()); //验证账号是否存在
                }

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
                // While the field is non-empty, each edit rewrites the saved password: the current
                // text when remembering is on, otherwise an empty string. Emptying the field
                // leaves the saved value unchanged.
                checkInputState();
                if (s.length() > 0) {
                    if (mIsRemberPsw) {
                        SharedUtils.setPsw(s.toString());
                    } else {
                        SharedUtils.setPsw("");
                    }
                    btn_show_passwd.setVisibility(View.VISIBLE);


                } else {
                    btn_show_passwd.setVisibility(View.GONE);
                }
            }
        });

        // The flag is read before the setText below. The password watcher fires on that setText
        // and then writes back the same stored password. The same setText also runs
        // checkInputState, which can enable the login button when both prefilled values are long
        // enough.
        mIsRemberPsw = SharedUtils.isRemberPsw();
        mRemberPswIv.setImageResource(mIsRemberPsw ? R.drawable.denglv08 : R.drawable.denglv05);
        edit_password.setText(mIsRemberPsw ? SharedUtils.getPsw() : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the toolbar image and mLwIv open network setup with request code 667. The
            // return lands in onActivityResult.
            case R.id.btn_title_right:
            case R.id.lw123456:
                ActivityJumpUtils.toSetupNetwork(this, 667);
                break;
            case R.id.btn_delete:
                edit_account.setText("");
                break;
            case R.id.btn_show_passwd:
                // The check compares by identity with the shared instance, so any other
                // transformation counts as hidden and a tap reveals the password. Changing the
                // transformation moves the cursor, so setSelection puts it back at the end of the
                // text.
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
            case R.id.btn_login:
                ScreenUtils.hideKeyboard(getContext(), v);
                String account = edit_account.getText().toString().trim();
                String passwd = edit_password.getText().toString().trim();
                // Only the account format is checked here. A bad format shows phone_num_wrong and
                // sends no request; the trimmed password is sent without further checks.
                if (Utils.checkPhoneNum(account)) {  //判断账号是否是正确的手机号格式
                    login(account, passwd);//登录，获取账号
                } else {
                    Toaster.showShortToast(getContext(), R.string.phone_num_wrong);
                }
                break;
            case R.id.text_regist_account:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                // Finishing the hosting activity takes the login screen off the back stack, so
                // leaving registration does not return here.
                getActivity().finish();
                break;
            case R.id.text_reset_password:
                // The number is passed on only if it passes the phone format check, so the reset
                // screen receives a valid number or none. type is always 0 from here.
                String phone_num = edit_account.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                if (Utils.checkPhoneNum(phone_num)) {  //判断账号是否是正确的手机号格式
                    bundle.putString("phone_num", phone_num);
                }
                ActivityJumpUtils.toResetPassword(this, bundle, 1000);
                break;
            case R.id.ll_rember_psw:
                // Toggling saves only the flag. The saved password itself changes on the next edit
                // of the password field.
                mIsRemberPsw = !mIsRemberPsw;
                SharedUtils.setRemberPsw(mIsRemberPsw);
                mRemberPswIv.setImageResource(mIsRemberPsw ? R.drawable.denglv08 : R.drawable.denglv05);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity clears the password field, whatever its request or result code.
        // Because the field ends up empty, the watcher leaves the saved password as it was.
        edit_password.setText("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attach made in initData.
        intentImpl.detachView();
    }

    private void login(String account, String password) {
        // The number is saved before the request is sent, so the next prefill uses it even if
        // login fails. afterGetUserInfo saves it again on success.
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), account);
        Logger.d("login:" + account);
        phone_num = account;
        // The outcome comes back through callback, whose onResult continues the flow.
        manager.login(account, password);
    }


    public void checkInputState() {
        boolean clickAble = true;
        // Both fields need six or more characters, counted before trimming. For example, account
        // "13800" has five characters, so the button stays disabled whatever the password is.
        if (TextUtils.isEmpty(edit_account.getText().toString()) || edit_account.getText().length() < 6) {
            clickAble = false;
        }
        if (TextUtils.isEmpty(edit_password.getText().toString()) || edit_password.getText().length() < 6) {
            clickAble = false;
        }

        if (clickAble) {
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
        Logger.d("login phone：" + edit_account.getText().toString());
    }

    /**
     * 获取用户信息、设备等信息
     *
     * @param accountList 用户id
     */
    private void getUserInfo(final List<String> accountList) {

        Observable.create(new Observable.OnSubscribe<List<UserInfo>>() {
            @Override
            public void call(Subscriber<? super List<UserInfo>> subscriber) {
                // The user records are fetched inside the Observable body, emitted once, and the
                // stream is then completed.
                List<UserInfo> userInfoList = mKarUserManager.getUserInfo(accountList);
                subscriber.onNext(userInfoList);
                subscriber.onCompleted();
            }
        })

                .compose(RxSchedulersHelper.<List<UserInfo>>io_main())

                .subscribe(new RxSubscriber<List<UserInfo>>() {
                    @Override
                    public void onRxNext(List<UserInfo> userInfos) {

                        // On success the chain continues. On error the dialog is closed, the
                        // message is shown, and the user stays on this screen.
                        afterGetUserInfo(userInfos);
                    }

                    @Override
                    public void onRxError(String msg) {
                        PopupWindowUtils.getInstance().dismissDialog();
                        Toaster.showShortToast(getContext(), msg);
                    }
                });
    }

    /**
     * 获取用户信息之后的操作
     *
     * @param userInfos 用户信息
     */
    private void afterGetUserInfo(List<UserInfo> userInfos) {
        // The first record is cached under the key user_info, so get(0) needs the fetch to return
        // at least one record.
        UnisCacheUtils.put("user_info", userInfos.get(0));
        // Result code 101 is set before the hosting activity is finished in getDeviceInfo.
        getActivity().setResult(101);
        SharedPreferencesUtils.setUserPhoneNumber(getActivity(), phone_num);

        getDeviceInfo();

    }

    private void getDeviceInfo() {
        // The device manager is built on the application's base context, not the fragment's
        // activity.
        final UniKarDeviceManager mUniKarDeviceManager = new UniKarDeviceManager(KarApplication.getInstance().getBaseContext());

        Observable.create(new Observable.OnSubscribe<DeviceAllInfo>() {

            @Override
            public void call(Subscriber<? super DeviceAllInfo> subscriber) {

                DeviceAllInfo deviceAllInfo = new DeviceAllInfo();
                // 返回用户绑定的设备的唯一性信息
                List<DeviceUniqueInfo> uniqueInfoList = mUniKarDeviceManager
                        .getBindDeviceInfoList();
                deviceAllInfo.setUniqueInfoList(uniqueInfoList);


                // Each later query runs only if the one before it returned a list. With no unique
                // list, the base and detail lists stay unset. With a unique list but no base list,
                // only the unique list is set.
                List<DeviceBaseInfo> baseInfoList = null;
                if (uniqueInfoList != null) {
                    // 返回多个设备的基础属性
                    baseInfoList = mUniKarDeviceManager
                            .getDeviceBaseInfoList(uniqueInfoList);
                }

                if (baseInfoList != null) {
                    // 返回多个设备的详细属性
                    List<DeviceDetailInfo> detailInfoList = mUniKarDeviceManager
                            .getDeviceDetailInfoList(uniqueInfoList);


                    deviceAllInfo.setBaseInfos(baseInfoList);
                    deviceAllInfo.setDetailInfos(detailInfoList);


                }
                subscriber.onNext(deviceAllInfo);
                subscriber.onCompleted();
            }
        })
                .compose(RxSchedulersHelper.<DeviceAllInfo>io_main())
                .subscribe(new RxSubscriber<DeviceAllInfo>() {
                    @Override
                    public void onRxNext(DeviceAllInfo deviceAllInfo) {
                        // One bound device gives a unique list of size 1 and opens MainActivity. A
                        // null or empty list opens SelectActivity. Either way the hosting activity
                        // is finished afterward.
                        if (deviceAllInfo.getUniqueInfoList() != null && deviceAllInfo.getUniqueInfoList().size() > 0) {


                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        } else {

                            // 未绑定设备，进入选择设备页面
                            Bundle bundle = new Bundle();
                            bundle.putInt("REQUEST_CODE", Constant.NO_BIND_DEVICE);
                            Log.d("lgq ", " login 1");
                            Intent intent = new Intent(getActivity(), SelectActivity.class);
                            startActivity(intent);
                        }
                        getActivity().finish();
                    }

                    @Override
                    public void onRxError(String msg) {
                        // On failure the dialog is closed and the message shown, and no new screen
                        // is opened.
                        PopupWindowUtils.getInstance().dismissDialog();
                        Toaster.showShortToast(getContext(), msg);
                    }
                });

    }


}
