/*
 * Calls onLazyLoad only when two flags allow it: mViewCreated, set in initView, and mLoaded, set
 * just before the first load so later visibility changes do not load again. setUserVisibleHint and
 * a post from initView both call tryLazyLoad, so whichever of view creation and visibility comes
 * last starts the load. onDestroyView clears both flags, so a page whose view is rebuilt loads
 * again.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.os.Bundle;
import android.view.View;

import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * ViewPager 中的懒加载页: 视图建好且页面对用户可见时才调用一次 onLazyLoad.
 * 页面在创建时注册到 EventBus, 销毁时注销, 子类用 @Subscribe 接收事件.
 */
public abstract class LazyFragment<V, T extends BasePresenter<V>> extends AppBaseFragment<V, T> {
    private boolean mViewCreated;
    private boolean mLoaded;

    /**
     * 第一次对用户可见时加载数据.
     */
    public abstract void onLazyLoad();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // EventBus throws if the same object registers twice, and also if the subclass has no
        // @Subscribe method, so each subclass needs at least one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        mViewCreated = true;
        // 视图建好后的加载放到下一轮消息, 子类的 initView 先做完自己的准备.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                tryLazyLoad();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // isAdded keeps a visibility hint that arrives while the fragment is detached from
        // starting a load.
        if (mViewCreated && !mLoaded && getUserVisibleHint() && isAdded()) {
            mLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        // Cleared with the view, so the next onCreateView and initView cycle loads again once the
        // page is visible.
        mLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
