package com.altemex.vui.lib.basics.base;

/**
 * Description: MVP 的 P 层基类, 由 BaseFragment 在 onCreate 时绑定 View, 在 onDestroy 时解绑.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    /**
     * 绑定 View
     *
     * @param view MVP 的 V 层
     */
    public void onAttach(V view) {
        mView = view;
    }

    /**
     * 解绑 View, 之后不应再回调 View
     */
    public void onDetach() {
        mView = null;
    }
}
