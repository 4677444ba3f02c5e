/*
 * Base for community fragments, with setup split over the lifecycle. onCreate builds the HTTP
 * callback and registers a message handler, both of which live until onDestroy. onCreateView and
 * onViewCreated inflate and bind the layout, create the loading dialog and call init.
 * onDestroyView unbinds and clears mRootView, and both callbacks check that field, so replies and
 * messages that arrive while no view exists are dropped.
 */
package cn.briroza.robot.wlxq.gangxiang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briroza.robot.wlxq.gangxiang.ui.view.LoadingDiaolg;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 社区 Fragment 的基类：加载框、网络回调和页面间消息。
 * 子类给出布局 attachLayoutRes()，在 init() 里初始化，请求结果在 requestCallBack 里按 id 处理。
 */
public abstract class BaseV4Fragment extends Fragment {

    protected Activity mActivity;
    /**
     * Non-null only between onCreateView and onDestroyView; f and the callbacks depend on that
     * window.
     */
    protected View mRootView;
    protected LoadingDiaolg mLoadingDiaolg;
    protected StringCallback mStringCallback;
    protected MessageManager mMessageManager;
    private Handler mHandler;
    private Unbinder mUnbinder;

    public abstract int attachLayoutRes();

    public abstract void init();

    public void requestCallBack(String result, int id) {
    }

    /**
     * 请求失败时调用
     */
    public void requestError(int id) {
    }

    public void messageCallBack(Message msg) {
    }

    /**
     * 页面标题
     */
    public String setTitle() {
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadingDiaolg.dismiss();
                // A reply arriving after onDestroyView finds mRootView null and is dropped once
                // the dialog has been dismissed.
                if (isAdded() && mRootView != null) {
                    showShort("网络连接失败");
                    requestError(id);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                mLoadingDiaolg.dismiss();
                if (isAdded() && mRootView != null) {
                    requestCallBack(response, id);
                }
            }
        };
        mMessageManager = MessageManager.getInstance();
        // Registered in onCreate, not with the view, so the handler survives view recreation;
        // messages that arrive while there is no view are ignored.
        mMessageManager.addHandler(mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mRootView != null) {
                    messageCallBack(msg);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        // Binding happens against the inflated root before it is returned, so the bound fields are
        // ready by onViewCreated.
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new dialog is created for each view; onDestroyView dismisses it.
        mLoadingDiaolg = new LoadingDiaolg(mActivity);
        init();
    }

    @Override
    public void onDestroyView() {
        mLoadingDiaolg.dismiss();
        mUnbinder.unbind();
        // Clearing the root marks the view as gone for both the callbacks and the message handler.
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered here, not in onDestroyView, to match the registration in onCreate.
        mMessageManager.removeHandler(mHandler);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T f(int id) {
        // Throws NullPointerException when called outside the view's lifetime, because mRootView
        // is null then.
        return (T) mRootView.findViewById(id);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) f(id)).setImageResource(resId);
    }

    public void intent(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public String getMemberId() {
        return SharedUtils.getMemberId();
    }

    public void showShort(String text) {
        ToastUtils.showShort(mActivity, text);
    }

    public void showShort(int resId) {
        ToastUtils.showShort(mActivity, resId);
    }

    public void showLong(String text) {
        ToastUtils.showLong(mActivity, text);
    }

    public void showLong(int resId) {
        ToastUtils.showLong(mActivity, resId);
    }
}
