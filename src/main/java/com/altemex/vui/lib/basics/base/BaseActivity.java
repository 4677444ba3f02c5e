/*
 * Base activity that sets the layout from getContentView, then runs initData before initView. It
 * routes main-thread messages to the subclass through a PausedHandler, which is resumed in
 * onResume and paused in onPause. The inner Handler holds the activity weakly and forwards to it
 * both message handling and the storeMessage decision. finish also hides the soft keyboard for the
 * focused view.
 */
package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.vui.lib.utils.ScreenUtils;

import java.lang.ref.WeakReference;

/**
 * Description: Base Activity 预置了 Handler, 生命周期方法, 提供了基础的数据, 控件及时间初始化方法.
 */
public abstract class BaseActivity extends LifeCycleActivity {
    private PausedHandler mMainHandler;

    /**
     * 获取当前 Activity 的主线程 Handler
     *
     * @return 当前 Activity 的主线程 Handler
     */
    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Created before initData and initView, so both can already post to getMainHandler.
        mMainHandler = new Handler(this);
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @Override
    protected void onPause() {
        // Paused before super.onPause, mirroring onResume, which resumes only after
        // super.onResume.
        mMainHandler.pause();
        super.onPause();
    }

    @Override
    @CallSuper
    public void finish() {
        super.finish();
        // Runs after super.finish; when no view has focus, the keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            ScreenUtils.hideKeyboard(getApplicationContext(), view);
        }
    }

    /**
     * The default keeps every message; subclasses override this to choose, per message, what the
     * handler's storeMessage hook returns.
     */
    protected boolean storeMessage(Message msg) {
        return true;
    }

    @LayoutRes
    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void handleMessage(Message msg);

    private static class Handler extends PausedHandler {

        private WeakReference<BaseActivity> mActivity;

        Handler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected boolean storeMessage(Message message) {
            BaseActivity activity = mActivity.get();
            // Once the activity has been garbage collected, this returns false without asking it,
            // and handleMessage below drops the message.
            return activity != null && activity.storeMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
