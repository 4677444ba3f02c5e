/*
 * Runs the account screen. It shows the stored user's avatar, name and app version, offers rows
 * for device, favourites, play history, invite, feedback and parent control, and handles the
 * bottom navigation. Most rows and tabs pass through the same checks in order: a network must be
 * available, then a mobile number must be bound (if not, a dialog asks for one and sends it
 * through userUpdatePhone), then a device with a mid must be bound (if not, MyDeviceActivity
 * opens). Shared state lives in the APPDataPersistent login bean, which userGet refreshes and
 * userUpdatePhone updates. The isqiemode preference, written by equipmentGet on each resume,
 * decides whether two bottom buttons are hidden.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.EquipmentGet;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.bean.UserBean;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.NettyManager;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.ui.Pushview.ButtomBtn;
import cn.briroza.robot.app.czbb.utils.DialogUtil;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.PhoneFormatCheckUtils;
import cn.briroza.robot.app.czbb.utils.StatusUtil;
import cn.briroza.xframework.core.common.assist.Toastor;
import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.EntityRequest;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;
import cn.briroza.xframework.core.common.utils.PackageUtil;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.tools.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bottom navigation buttons. bomBtnTiny and huiben are the two that isqiemode hides.
     */
    ButtomBtn bomBtnHome;
    ButtomBtn bomBtnTiny;
    ButtomBtn huiben;
    ButtomBtn mine;
    /**
     * Row containers that all route to onClick, where the view id picks the branch.
     */
    RelativeLayout devicelayout;
    RelativeLayout favourlayout;
    RelativeLayout playrecordlayout;
    RelativeLayout yaoqinglayout;
    RelativeLayout yijianlayout;
    RelativeLayout headlayout;
    RelativeLayout jiazhanglayout;


    TextView username;
    TextView version;
    ImageView iv;
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Translucent status and navigation bars are applied only from KitKat up, where these
        // flags exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        bomBtnHome = (ButtomBtn)findViewById(R.id.bomBtnHome);
        bomBtnTiny = (ButtomBtn)findViewById(R.id.bomBtnTiny);
        huiben = (ButtomBtn)findViewById(R.id.huiben);
        mine = (ButtomBtn)findViewById(R.id.mine);

        // Subscribes this screen to UserChangeEvent. The matching unregister is in onDestroy;
        // without it the bus would keep referencing this activity after it finishes.
        EventBus.getDefault().register(this);
        devicelayout = (RelativeLayout) findViewById(R.id.shebei);
        devicelayout.setOnClickListener(this);

        favourlayout= (RelativeLayout) findViewById(R.id.myfavour);
        favourlayout.setOnClickListener(this);
        playrecordlayout= (RelativeLayout) findViewById(R.id.playhistory);
        playrecordlayout.setOnClickListener(this);

        yaoqinglayout= (RelativeLayout) findViewById(R.id.yaoqing);
        yaoqinglayout.setOnClickListener(this);
        yijianlayout= (RelativeLayout) findViewById(R.id.fankui_layout);
        yijianlayout.setOnClickListener(this);

        headlayout=(RelativeLayout)findViewById(R.id.head);
        headlayout.setOnClickListener(this);
        jiazhanglayout=(RelativeLayout)findViewById(R.id.jiazhang);
        jiazhanglayout.setOnClickListener(this);
        // The parent-control row is shown only when StatusUtil.appControlEnable is set. Otherwise
        // it keeps the visibility given in the layout.
        if(StatusUtil.appControlEnable)
        {
            jiazhanglayout.setVisibility(View.VISIBLE);
        }
        version= (TextView) findViewById(R.id.version);
        version.setText(PackageUtil.getAppVersionName(this));
        username=(TextView)findViewById(R.id.name_tx);
        iv=(ImageView)findViewById(R.id.usr_iv);
        logout=(TextView)findViewById(R.id.logout_btn);
        logout.setOnClickListener(this);
        // The avatar comes from the cached login bean, and the same drawable serves as both
        // placeholder and error image.
        GlideUtills.loadRoundImageView(this,APPDataPersistent.getInstance().getLoginInfoBean().getHeadpic(),iv,R.drawable.shebeitx_n,R.drawable.shebeitx_n);
        // The name is filled in only when a device is bound. Otherwise the label keeps its layout
        // text until a UserChangeEvent or a userGet result sets it.
        if( APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null ) {
            username.setText(APPDataPersistent.getInstance().getLoginInfoBean().getName());
        }
        // Fixed icons and labels for the four tabs. Only mine, the current tab, gets the redfont
        // colour, which marks it as selected.
        bomBtnHome.setIvAndTv(R.drawable.shouye2,"家庭互动");
        bomBtnHome.setTvColor(getResources().getColor(R.color.font33));
        bomBtnTiny.setIvAndTv(R.drawable.yinyue2,"内容点播");
        bomBtnTiny.setTvColor(getResources().getColor(R.color.font33));
        huiben.setIvAndTv(R.drawable.huiben,"绘本");
        huiben.setTvColor(getResources().getColor(R.color.font33));
        mine.setIvAndTv(R.drawable.wode,"我的");
        mine.setTvColor(getResources().getColor(R.color.redfont));

        //切妈模式部分按钮屏蔽
        boolean isqiemode=(boolean)SharedPreferencesUtils.getParam(this,"isqiemode",false);
        // The flag saved by an earlier equipmentGet hides the two buttons right away, before this
        // visit's request returns.
        if (isqiemode)
        {
            bomBtnTiny.setVisibility(View.GONE);
            huiben.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the device mode again on every resume, so a mode change made on another screen
        // shows up when the user comes back.
        equipmentGet();
    }

    /**
     * Runs on the main thread because it writes to username. A non-empty name from the event is
     * shown at once, and then userGet fetches the full profile, which overwrites the name and
     * avatar again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent event) {
        LogUtil.debug("MineActivity onMessageEvent");
        if (!TextUtils.isEmpty(event.getName())) {
            username.setText(event.getName());
        }

        userGet(event.getEventList());

    }

    /**
     * Home tab. Finishing this screen returns to the activity beneath it on the back stack.
     */
    @Nullable
    public void bomBtnHome(View view) {
        finish();
    }

    /**
     * Content tab. It checks for a network, then a bound mobile, then a device with a non-empty
     * mid. Only the last branch finishes this screen; the device-setup path leaves it on the
     * stack, so pressing back returns here.
     */
    @Nullable
    public void bomBtnTiny(View view) {
        if (!NetUtils.isNetworkAvailable()) {
            DialogUtil.showNetNoAvailableDialog(this);
            return;
        }
        if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
            showBingPhone();
        } else {
            if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                startActivity(new Intent(this, MyDeviceActivity.class));
            }else {
                startActivity(new Intent(this, PushActivity.class));
                finish();
            }
        }
    }


    /**
     * Same order of checks as bomBtnTiny, ending in HuibenActivity, which also replaces this
     * screen.
     */
    @Nullable
    public void huiben(View view) {
        if (!NetUtils.isNetworkAvailable()) {
            DialogUtil.showNetNoAvailableDialog(this);
            return;
        }
        if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
            showBingPhone();
        }else
        {
            if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                startActivity(new Intent(this, MyDeviceActivity.class));
            }else {

                startActivity(new Intent(this, HuibenActivity.class));
                finish();
            }
        }

    }

    /**
     * Fetches the bound device's details and stores in the isqiemode preference whether its mode
     * name contains the fixed marker text, then shows or hides bomBtnTiny and huiben to match. For
     * example, a mode name that contains the marker stores true and hides both buttons; any other
     * name stores false and shows both.
     */
    public void equipmentGet() {

        final LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
        // No request is sent when no device or mid is bound, so the stored flag and the button
        // visibility keep their previous state.
        if (loginInfoBean.getDevice()==null || loginInfoBean.getDevice().getMid()==null) {
            return;
        }
        EntityRequest<EquipmentGet> request = new EntityRequest<>(Const.URL_EQUIPMENT_GET, EquipmentGet.class);
        request.add("mid", loginInfoBean.getDevice().getMid());
        // The session token from the login bean is sent as a header, while the mid goes as a
        // request parameter.
        request.addHeader("token", loginInfoBean.getToken());
        execute(request, new ResponseListener<EquipmentGet>() {
            @Override
            public void onSucceed(int what, Result<EquipmentGet> response) {
                super.onSucceed(what, response);
                EquipmentGet equipmentGet = response.getResult();
                if (equipmentGet.getModeName().contains("腾讯")) {
                    SharedPreferencesUtils.setParam(MineActivity.this, "isqiemode", true);
                    bomBtnTiny.setVisibility(View.GONE);
                    huiben.setVisibility(View.GONE);
                }else {
                    SharedPreferencesUtils.setParam(MineActivity.this,"isqiemode",false);
                    bomBtnTiny.setVisibility(View.VISIBLE);
                    huiben.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int what, String error) {
                // A failed request changes nothing: the preference and the button visibility stay
                // as they were.
                super.onFailed(what, error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every branch except head, shebei and logout_btn runs the full three-step check before
        // opening its screen. head opens PersonalActivity with no check, shebei checks only the
        // mobile, and logout_btn checks nothing.
        switch (v.getId()) {
            case R.id.head:
                Intent intent_head = new Intent(this, PersonalActivity.class);
                startActivity(intent_head);
                break;
            // Device settings need only a bound mobile, because the screen this opens is where a
            // device gets bound.
            case R.id.shebei:
                //判断是否绑定了手机号
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                } else {
                    Intent intent = new Intent(this, MyDeviceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.myfavour: {
                if (!NetUtils.isNetworkAvailable()) {
                    DialogUtil.showNetNoAvailableDialog(this);
                    // return rather than break leaves onClick entirely. The effect is the same
                    // because nothing follows the switch.
                    return;
                }
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                } else {
                    if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                        startActivity(new Intent(this, MyDeviceActivity.class));
                    }else {
                        startActivity(new Intent(this, FavouriteListActivity.class));
                    }
                }
            }
            break;
            case R.id.playhistory: {
                if (!NetUtils.isNetworkAvailable()) {
                    DialogUtil.showNetNoAvailableDialog(this);
                    return;
                }
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                }else {
                    if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                        startActivity(new Intent(this, MyDeviceActivity.class));
                    }else {
                        startActivity(new Intent(this, RecentListActivity.class));
                    }
                }
            }
            break;
            case R.id.yaoqing: {
                if (!NetUtils.isNetworkAvailable()) {
                    DialogUtil.showNetNoAvailableDialog(this);
                    return;
                }
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                }else {
                    if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                        startActivity(new Intent(this, MyDeviceActivity.class));
                    }else {
                        startActivity(new Intent(this, ShareActivity.class));
                    }
                }

            }
            break;
            case R.id.jiazhang: {
                if (!NetUtils.isNetworkAvailable()) {
                    DialogUtil.showNetNoAvailableDialog(this);
                    return;
                }
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                }else {
                    if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                        startActivity(new Intent(this, MyDeviceActivity.class));
                    }else {
                        startActivity(new Intent(this, ParentcontrolActivity.class));
                    }
                }

            }
            break;
            case R.id.fankui_layout: {
                if (!NetUtils.isNetworkAvailable()) {
                    DialogUtil.showNetNoAvailableDialog(this);
                    return;
                }
                if (TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {      //phone==null
                    showBingPhone();
                }else {
                    if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() == null||TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())) {
                        startActivity(new Intent(this, MyDeviceActivity.class));
                    }else {
                        startActivity(new Intent(this, AdvicebackActivity.class));
                    }

                }

            }
            break;
            case R.id.logout_btn: {
                // Logs out through NettyManager and then closes this screen.
                NettyManager.getmInstance().Logout();
                finish();
            }
            break;
        }
    }



    /**
     * Fetches the user profile with the stored token and copies the head picture, name, device and
     * user type into the login bean, then saves it. This way the device checks in onClick see a
     * newly bound device without another login. The avatar reload is skipped when the activity is
     * already destroyed, because the response can arrive after the screen has gone.
     */
    public void userGet(final String usrPic){
        EntityRequest<UserBean> request = new EntityRequest<>(Const.URL_USER_GET, UserBean.class);
        request.addHeader("token",APPDataPersistent.getInstance().getLoginInfoBean().getToken());
        execute(request, new ResponseListener<UserBean>() {
            @Override
            public void onSucceed(int what, Result<UserBean> response) {
                super.onSucceed(what, response);
                UserBean userBean = response.getResult();
                // The result is stored even when it is null; only the copy into the login bean is
                // guarded.
                APPDataPersistent.getInstance().setUserBean(userBean);
                if (userBean != null) {
                    LoginInfoBean loginInfoBean = APPDataPersistent.getInstance().getLoginInfoBean();
                    loginInfoBean.setHeadpic(userBean.getHeadPic());
                    loginInfoBean.setName(userBean.getName());
                    loginInfoBean.setDevice(userBean.getDevice());
                    LogUtil.debug("pic 2"+loginInfoBean.getHeadpic());
                    loginInfoBean.setUserType(userBean.getUserType());
                    // Saves only after every field is set, so the stored copy is never
                    // half-updated.
                    APPDataPersistent.getInstance().saveLoginUserBean();
                    //显示
                    username.setText(loginInfoBean.getName());
                    if (!isDestroyed()) {
                        GlideUtills.loadRoundImageView(MineActivity.this,loginInfoBean.getHeadpic(),iv,R.drawable.shebeitx_n,R.drawable.shebeitx_n);
                    }
                }

            }
        });
    }


    /**
     * Asks for a mobile number in a dialog with a phone-type input. Confirm accepts only a
     * non-empty value that PhoneFormatCheckUtils.isPhoneLegal approves, sends it through
     * userUpdatePhone and closes the dialog. Any other input shows a toast and leaves the dialog
     * open for another try. Cancel just dismisses.
     */
    public void showBingPhone() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("您需要先绑定手机号码")
                .setPlaceholder("请输入您的手机号码")
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        String text = builder.getEditText().getText().toString();
                        if (text != null && text.length() > 0 && PhoneFormatCheckUtils.isPhoneLegal(text)) {
                            userUpdatePhone(MineActivity.this, text);

                            dialog.dismiss();
                        } else {
                            Toast.makeText(MineActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    //修改手机号码
    public void userUpdatePhone(final Activity activity, final String phone) {
        // Sends the current name and the new mobile, plus the device mid when a device is bound.
        StringReqeust request = new StringReqeust(Const.URL_USER_UPDATE);
        request.add("name", APPDataPersistent.getInstance().getLoginInfoBean().getName());
        request.add("mobile", phone);
        if (APPDataPersistent.getInstance().getLoginInfoBean().getDevice() != null) {
            request.add("mid",APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid());
        }
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                // On success the new number is written to both the user bean and the login bean
                // and then saved, so the mobile checks in onClick pass on the next tap without a
                // fresh profile fetch.
                super.onSucceed(what, response);
                new Toastor(activity).showToast("修改成功.");
               APPDataPersistent.getInstance().getUserBean().setMobile(phone);
                APPDataPersistent.getInstance().getLoginInfoBean().setMobile(phone);
                APPDataPersistent.getInstance().saveLoginUserBean();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                // The error text passed to onFailed is appended to the failure toast, so the user
                // sees why the update was refused.
                new Toastor(activity).showToast("修改失败:" + error);
            }
        });
    }

    /**
     * Queues every request this screen makes on the shared NoHttp queue, each wrapped in a
     * DefaultResponseListener. The what code is 0 for all of them, so each call is identified only
     * by its own listener instance, not by what.
     */
    protected <T> void execute(AbstractRequest<T> request, ResponseListener<T> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, listener));
    }


    @Override
    protected void onDestroy() {
        // Unregisters so the bus stops delivering UserChangeEvent to this destroyed instance.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
