package cn.briroza.robot.app.czbb.logic;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import cn.briroza.xframework.core.common.http.AbstractRequest;
import cn.briroza.xframework.core.common.http.DefaultResponseListener;
import cn.briroza.xframework.core.common.http.ResponseListener;

import com.yanzhenjie.nohttp.NoHttp;

/**
 * 界面逻辑的基类: holds the screen's binding and its activity, and sends the screen's requests.
 * mActivity is null for a logic made from the binding alone.
 */
public abstract class BasicLogic<T extends ViewDataBinding> {
    protected T mDataBinding;
    protected Activity mActivity;

    public BasicLogic(T dataBinding) {
        this.mDataBinding = dataBinding;
    }

    public BasicLogic(Activity activity, T dataBinding) {
        this.mActivity = activity;
        this.mDataBinding = dataBinding;
    }

    /**
     * The fragment must be attached: its activity is taken now.
     */
    public BasicLogic(Fragment fragment, T dataBinding) {
        this(fragment.getActivity(), dataBinding);
    }

    /**
     * Every request is queued with what = 0; each has its own listener.
     */
    protected <R> void execute(AbstractRequest<R> request, ResponseListener<R> listener) {
        NoHttp.getRequestQueueInstance().add(0, request, new DefaultResponseListener<>(request, listener));
    }
}
