/*
 * Adds an empty onClick to BaseFragment, so a fragment can pass itself as the click listener of
 * its views and override the method only when it needs to.
 */
package cn.briroza.robot.app.czbb.common.basic;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.briroza.xframework.base.BaseFragment;

/**
 * czbb Fragment 的基类: 自己作为布局的点击监听, 子类覆盖 onClick.
 */
public abstract class BasicFragment<B extends ViewDataBinding> extends BaseFragment<B> implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
