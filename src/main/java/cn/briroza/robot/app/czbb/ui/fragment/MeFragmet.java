/*
 * Builds the account screen from the login info held in APPDataPersistent and sends each tapped
 * entry to its activity. createViewBinding creates MeLogic, sets the click listener, registers
 * with EventBus, then fills in the name, version and avatar. onResume re-applies the visibility of
 * the favourite, history and jiazhang rows from the isqiemode preference and
 * StatusUtil.appControlEnable. Most entries in onClick pass the same gates in order: network
 * available, then a non-empty mobile (else mLogic.showBingPhone), then a device with a non-empty
 * mid (else MyDeviceActivity). UserChangeEvent posts update the name and pass the event list to
 * MeLogic.userGet until onDestroy unregisters.
 */
package cn.briroza.robot.app.czbb.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.common.basic.BasicFragment;
import cn.briroza.robot.app.czbb.logic.MeLogic;
import cn.briroza.robot.app.czbb.logic.bean.UserChangeEvent;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.netty.SharedPreferencesUtils;
import cn.briroza.robot.app.czbb.ui.activity.AdvicebackActivity;
import cn.briroza.robot.app.czbb.ui.activity.FavouriteListActivity;
import cn.briroza.robot.app.czbb.ui.activity.MyDeviceActivity;
import cn.briroza.robot.app.czbb.ui.activity.ParentcontrolActivity;
import cn.briroza.robot.app.czbb.ui.activity.PersonalActivity;
import cn.briroza.robot.app.czbb.ui.activity.RecentListActivity;
import cn.briroza.robot.app.czbb.ui.activity.ShareActivity;
import cn.briroza.robot.app.czbb.utils.DialogUtil;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.StatusUtil;
import cn.briroza.robot.app.databinding.FragmentMeBinding;
import cn.briroza.xframework.core.common.utils.PackageUtil;

import com.yanzhenjie.nohttp.tools.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragmet extends BasicFragment<FragmentMeBinding> {

    /**
     * Set in createViewBinding; used for the bind-phone prompt in onClick and for user event lists
     * in onMessageEvent.
     */
    private MeLogic mLogic;

    @Override
    protected void createViewBinding() {
        // Created before EventBus registration and before any click can arrive, so onClick and
        // onMessageEvent never see a null mLogic.
        mLogic = new MeLogic(this,mViewDataBinding);
        mViewDataBinding.setClickListener(this);
        // Paired with unregister in onDestroy; from here on UserChangeEvent posts reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        // The name is filled in only when a device is bound; otherwise nameTx keeps the text from
        // the layout, although getName itself is not checked.
        if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null){
            mViewDataBinding.nameTx.setText(APPDataPersistent.getInstance().getLoginInfoBean().getName());

        }
        // This only ever shows the row; when the flag is false the row keeps whatever visibility
        // the layout gives it.
        if (StatusUtil.appControlEnable) {
            mViewDataBinding.jiazhang.setVisibility(View.VISIBLE);
        }

        mViewDataBinding.version.setText(PackageUtil.getAppVersionName(_mActivity));
        // The same drawable fills both fallback image arguments.
        GlideUtills.loadRoundImageView(_mActivity,APPDataPersistent.getInstance().getLoginInfoBean().getHeadpic(),
                mViewDataBinding.usrIv,R.drawable.touxiangx,R.drawable.touxiangx);
        // getParam returns an Object cast to Boolean, and the false default means a missing key
        // shows both rows; onResume repeats this check so a change made on another screen applies
        // when the user returns.
        if ((Boolean) SharedPreferencesUtils.getParam(_mActivity, "isqiemode", false)){
            mViewDataBinding.myfavour.setVisibility(View.GONE);
            mViewDataBinding.playhistory.setVisibility(View.GONE);
        }else{
            mViewDataBinding.myfavour.setVisibility(View.VISIBLE);
            mViewDataBinding.playhistory.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onClick(View v){
        // Ids without a case fall through and do nothing.
        switch (v.getId()){
            case R.id.head:
                startActivity(new Intent(_mActivity,PersonalActivity.class));
                break;
            case R.id.shebei:
                // Device management checks only for a bound mobile, with no network check first.
                if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                    mLogic.showBingPhone();
                }else {
                    startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                }
                break;
            case R.id.myfavour:
                {
                    // The return leaves onClick at once, so without a network neither the
                    // bind-phone prompt nor any activity opens.
                    if(!NetUtils.isNetworkAvailable()){
                        DialogUtil.showNetNoAvailableDialog(_mActivity);
                        return;
                    }
                    if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                        mLogic.showBingPhone();
                    }else {
                        // Example: a mobile is set but getDevice() is null, or the device's mid is
                        // empty, so the user lands on MyDeviceActivity instead of the favourites
                        // list. The null check must come first because getMid is called on the
                        // same device.
                        if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null&&!TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())){
                            startActivity(new Intent(_mActivity,FavouriteListActivity.class));
                        }else{
                            startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                        }
                    }
                }
                break;
            case R.id.playhistory:
                {
                    if(!NetUtils.isNetworkAvailable()){
                        DialogUtil.showNetNoAvailableDialog(_mActivity);
                        return;
                    }
                    if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                        mLogic.showBingPhone();
                    }else {
                        if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null&&!TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())){
                            startActivity(new Intent(_mActivity, RecentListActivity.class));
                        }else{
                            startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                        }
                    }
                }
                break;
            // Same three gates as favourites and history; only the target activity differs.
            case R.id.yaoqing:{
                if(!NetUtils.isNetworkAvailable()){
                    DialogUtil.showNetNoAvailableDialog(_mActivity);
                    return;
                }
                if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                    mLogic.showBingPhone();
                }else {
                    if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null&&!TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())){
                        startActivity(new Intent(_mActivity, ShareActivity.class));
                    }else{
                        startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    }
                }
            }
            break;

            // This case can be tapped only once the row has been made visible by
            // StatusUtil.appControlEnable.
            case R.id.jiazhang:
            {
                if(!NetUtils.isNetworkAvailable()){
                    DialogUtil.showNetNoAvailableDialog(_mActivity);
                    return;
                }
                if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                    mLogic.showBingPhone();
                }else {
                    if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null&&!TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())){
                        startActivity(new Intent(_mActivity, ParentcontrolActivity.class));
                    }else{
                        startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    }
                }
            }
            break;
            case R.id.fankui_layout:
            {
                if(!NetUtils.isNetworkAvailable()){
                    DialogUtil.showNetNoAvailableDialog(_mActivity);
                    return;
                }
                if(TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getMobile())) {
                    mLogic.showBingPhone();
                }else {
                    if(APPDataPersistent.getInstance().getLoginInfoBean().getDevice()!=null&&!TextUtils.isEmpty(APPDataPersistent.getInstance().getLoginInfoBean().getDevice().getMid())){
                        startActivity(new Intent(_mActivity, AdvicebackActivity.class));
                    }else{
                        startActivity(new Intent(_mActivity, MyDeviceActivity.class));
                    }
                }
            }
            break;
            case R.id.logout_btn:
            {
                // Stores the literal string "null" under "mode" in the private mode_select
                // preferences, not a missing value; commit writes it synchronously before the next
                // screen starts.
                SharedPreferences settings = _mActivity.getSharedPreferences("mode_select", _mActivity.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("mode","null");
                editor.commit();

                // Launches an explicitly named component by package and class as a launcher entry,
                // so this flow depends on that component existing on the device.
                Intent intent=new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                ComponentName cn=new ComponentName("cn.briroza.robot.wlxq", "cn.briroza.robot.wlxq.ui.change.SelectActivity");
                intent.setComponent(cn);
                startActivity(intent);
                // Finishing the host activity keeps Back from returning to this screen after
                // leaving.
                _mActivity.finish();
            }
            break;
        }
    }


    /**
     * Runs on the main thread because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserChangeEvent userLogin) {
        LogUtil.debug("MineActivity onMessageEvent");
        // A null or empty name leaves the current text in place, but the event list is still
        // handed to MeLogic.
        if(!TextUtils.isEmpty(userLogin.getName())) {
            mViewDataBinding.nameTx.setText(userLogin.getName());
        }

        mLogic.userGet(userLogin.getEventList());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery for this instance and matches the register call
        // in createViewBinding.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, because the preference can change while other screens are in
        // front.
        if ((Boolean) SharedPreferencesUtils.getParam(_mActivity, "isqiemode", false)){
            mViewDataBinding.myfavour.setVisibility(View.GONE);
            mViewDataBinding.playhistory.setVisibility(View.GONE);
        }else{
            mViewDataBinding.myfavour.setVisibility(View.VISIBLE);
            mViewDataBinding.playhistory.setVisibility(View.VISIBLE);
        }
        if (StatusUtil.appControlEnable) {
            mViewDataBinding.jiazhang.setVisibility(View.VISIBLE);
        }
    }
}
