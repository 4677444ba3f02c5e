/*
 * Base for the app's fragment pages. initData keeps the application context, and initView binds
 * the annotated views, puts the page title in the middle of the toolbar, adds or re-shows the back
 * button and registers a callback for device MQTT messages. onDestroyView undoes this: it removes
 * the callback, drops the title and button references and unbinds the views, so the next initView
 * starts from nothing. Subclasses that override initData or initView need to call the super
 * versions for this setup to happen.
 */
package cn.briroza.robot.wlxq.ui.easeui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.mqtt.MessageCallback;
import cn.briroza.robot.wlxq.ui.home.MainActivity;
import cn.briroza.robot.wlxq.ui.easeui.utils.UiUtils;

import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BasePresenter;

/**
 * App 页面 Fragment 的基类: 绑定 ButterKnife 视图, 在 Toolbar 中间显示 getPageTitle() 的标题,
 * 左侧显示返回按钮. 页面默认处于正常状态.
 */
public abstract class AppBaseFragment<V, T extends BasePresenter<V>> extends BaseFragment<V, T> {

    /**
     * Holds the simple name of the concrete subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * 页面是否已结束, 页面初始化时置为 false
     */
    protected boolean isFinish;

    protected Context mAppContext;
    /**
     * Toolbar 中间的标题, 由 initView 创建, 页面可以随时改写文字
     */
    protected TextView mTvTitle;
    /**
     * Toolbar 左侧的返回按钮, 由 showBackBtn 创建
     */
    protected ImageView mBtnBack;
    private Unbinder mUnbinder;
    /**
     * 页面视图存在期间接收设备 MQTT 消息, 交给 onMqttMessgeCallBack
     */
    private final MessageCallback mMqttCallback = new MessageCallback() {
        @Override
        public void onCallback(String message) {
            onMqttMessgeCallBack(message);
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAppContext = getActivity().getApplicationContext();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        mUnbinder = ButterKnife.bind(this, contentView);
        Toolbar toolbar = getToolBar();
        String title = getPageTitle();
        // A null or empty title becomes an empty string, so the title view is still created on
        // every page.
        mTvTitle = UiUtils.setCenterTitle(getActivity(), toolbar, TextUtils.isEmpty(title) ? "" : title);
        showBackBtn(toolbar);
        // Registered again with each new view; the matching removal in onDestroyView keeps the
        // listener manager from calling a page whose view is gone.
        MainActivity.getMqttListenerManager().setMessageCallback(mMqttCallback);
    }

    /**
     * 显示 Toolbar 的返回按钮, 点击等同于返回键. 需要拦截返回的页面可以重写.
     */
    protected void showBackBtn(Toolbar toolbar) {
        // The button is created only once per view; a repeated call just makes a hidden button
        // visible again.
        if (mBtnBack == null) {
            mBtnBack = UiUtils.addImage2Toolbar(toolbar, R.drawable.icon_back, Gravity.LEFT);
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the activity because a click can arrive after the fragment has been
                    // detached.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏 Toolbar 的返回按钮
     */
    protected void hideBackBtn() {
        if (mBtnBack != null) {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    /**
     * 设备 MQTT 消息回调, 需要的页面重写.
     *
     * @param message 消息原文
     */
    protected void onMqttMessgeCallBack(String message) {
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected Status getCurrentStatus() {
        return Status.STATUS_NORMAL;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.getMqttListenerManager().removeMessageCallback(mMqttCallback);
        // The toolbar is inflated anew with the next view, so its title and button go with it.
        mTvTitle = null;
        mBtnBack = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
