/*
 * Gives each czbb screen a single layout step. onCreate inflates getLayoutId() through data
 * binding into mViewDataBinding and only then calls createViewBinding. Subclasses can use the
 * binding inside createViewBinding but not before super.onCreate returns.
 */
package cn.briroza.robot.app.czbb.common.basic;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * czbb 页面的基类: onCreate 中用 data-binding 设置 getLayoutId() 的布局到 mViewDataBinding,
 * 随后调用 createViewBinding(). 页面自己作为点击监听, 子类覆盖 onClick.
 */
public abstract class BasicActivity<B extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    protected B mViewDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        createViewBinding();
    }

    protected abstract int getLayoutId();

    protected abstract void createViewBinding();

    /**
     * The method is empty by default, so a subclass that registers itself as a listener overrides
     * only the clicks it handles.
     */
    @Override
    public void onClick(View view) {
    }
}
