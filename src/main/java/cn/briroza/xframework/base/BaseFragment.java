/*
 * Base fragment that inflates the layout named by getLayoutId() through data binding, keeps the
 * binding in mViewDataBinding and returns its root as the fragment's view. Once the view exists,
 * onViewCreated calls createViewBinding, so subclasses can already use mViewDataBinding there.
 * _mActivity is set in onAttach, before any of these steps.
 */
package cn.briroza.xframework.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 用 data-binding 加载 getLayoutId() 的布局到 mViewDataBinding, 视图建好后调用
 * createViewBinding(). _mActivity 是所依附的 Activity.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected FragmentActivity _mActivity;
    protected B mViewDataBinding;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The activity is read at attach time and kept until a later attach replaces it.
        _mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createViewBinding();
    }

    /**
     * 布局资源 id
     */
    protected abstract int getLayoutId();

    /**
     * 布局绑定完成后初始化界面
     */
    protected abstract void createViewBinding();
}
