package cn.briroza.robot.wlxq.ui.easeui.base;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.PausedHandler;

/**
 * App 的 Presenter 基类. 后台线程得到的结果经 mPausedHandler (页面的主线程 Handler)
 * 投递回主线程, 页面暂停期间的结果等到页面恢复后再交给 View.
 */
public abstract class AppBasePresenter<V> extends BasePresenter<V> {

    protected PausedHandler mPausedHandler;

    public AppBasePresenter(PausedHandler pausedHandler) {
        mPausedHandler = pausedHandler;
    }

    /**
     * 页面销毁时先调用 onDestroy 释放资源, 再解绑 View.
     */
    @Override
    public void onDetach() {
        onDestroy();
        super.onDetach();
    }

    /**
     * 页面销毁时调用, 需要停止后台任务的 Presenter 重写.
     */
    protected void onDestroy() {
    }
}
