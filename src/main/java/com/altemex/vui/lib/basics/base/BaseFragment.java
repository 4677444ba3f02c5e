package com.altemex.vui.lib.basics.base;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.altemex.vui.lib.basics.R;
import com.altemex.vui.lib.basics.utils.PausedHandler;

import java.lang.ref.WeakReference;

/**
 * Description: 基础的 Fragment, 内部预置了 ToolBar, 共用的布局容器;
 * Description: 具有基础的 MVP 框架, 固化了生命周期;
 * Description: 拥有主线程的 Handler
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>>
        extends LifecycleFragment {

    protected T mPresenter;
    private PausedHandler mMainHandler;
    protected ViewStub mLoadingStub;
    protected ViewStub mErrorStub;
    protected ViewStub mEmptyStub;
    protected ViewGroup mContentContainer;
    private ViewGroup mRootView;
    protected LayoutInflater mInflater;
    protected ViewGroup mTitleContainer;
    protected View mContentView;
    protected View mLoadingView;
    protected View mErrorView;
    protected View mEmptyView;
    private RelativeLayout mToolBarContainer;
    private Toolbar mToolbar;
    private View mToolbarDivider;
    private View mToolbarShadow;
    private Status mStatus;

    /**
     * 获取当前 Fragment 的主线程 Handler
     *
     * @return 当前 Fragment 的主线程 Handler
     */
    public PausedHandler getMainHandler() {
        return mMainHandler;
    }

    /**
     * The handler is built in the constructor so getMainHandler never returns null, even before
     * onCreate.
     */
    public BaseFragment() {
        mMainHandler = new Handler(this);
    }

    protected abstract void handleMessage(Message msg);

    /**
     * If Activity's onBackPressed() callback method also invoke by a fragment, the Activity
     * can know which fragment handles the callback.
     * <p>
     * Please override this method when support onBackPressed method in your fragment.
     * And Remember to call this method in your Activity's onBackPressed method.
     *
     * @return true if support onBackPressed in this Fragment.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 初始化展示与修改数据
     *
     * @param savedInstanceState 缓存
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 用以播放后移除事件.
     *
     * @param message 消息
     *
     * @return TRUE: 保留, 默认; FALSE: 移除消息.
     */
    protected boolean storeMessage(Message message) {
        return true;
    }

    /**
     * 用以初始化视图
     * <p>如判断参数之类的</p>
     *
     * @param savedInstanceState 缓存
     * @param contentView        Fragment 根视图
     */
    protected abstract void initView(Bundle savedInstanceState,
            View contentView);

    /**
     * 获取 Fragment 的根视图
     *
     * @return 根视图
     */
    protected abstract
    int getContentView();

    /**
     * 获取当前 Fragment 的顶部 title 标题
     *
     * @return title 标题
     */
    protected abstract String getPageTitle();

    /**
     * 初始化 MVP P(Presenter) 层, 可返回 null
     *
     * @return MVP P(Presenter) 层
     */
    public abstract T initPresenter();

    /**
     * 获取当前界面的状态
     *
     * @return 当前界面状态
     */
    protected abstract Status getCurrentStatus();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler stays paused from creation until the first onResume.
        mMainHandler.pause();
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // This cast is unchecked, so it never fails here. A subclass that does not implement V
            // fails later, when the presenter uses its view.
            mPresenter.onAttach((V) this);
        }
        initData(savedInstanceState);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // The base layout holds the loading, error and empty stubs. It is not attached here; the
        // framework attaches the returned root.
        mRootView = (ViewGroup) inflater.inflate(R.layout.vui_fragment_base_content,
                container, false);
        mContentContainer = (ViewGroup) mRootView.findViewById(R.id.layout_container);
        mLoadingStub = (ViewStub) mContentContainer.findViewById(R.id.stub_loading);
        mErrorStub = (ViewStub) mContentContainer.findViewById(R.id.stub_error);
        mEmptyStub = (ViewStub) mContentContainer.findViewById(R.id.stub_empty);

        mContentView = inflater.inflate(getContentView(), container, false);
        if (mContentView == null) {
            throw new UnsupportedOperationException("contentView == null");
        }
        // Content goes in at index 0, ahead of the stubs and of any view added through the
        // setters.
        mContentContainer.addView(mContentView, 0);
        // Called only so LifecycleFragment reports the event; its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, mContentView);
        // mStatus is not cleared in onDestroyView, so a recreated view comes back in its last
        // status. getCurrentStatus is asked only when there is none, and null means normal.
        if (mStatus == null) {
            Status status = getCurrentStatus();
            if (status == null) {
                status = Status.STATUS_NORMAL;
            }
            switchStatus(status);
        } else {
            switchStatus(mStatus);
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the toolbar getters and the status and view setters must not be called until
        // onCreateView runs again. The toolbar is inflated anew then, because mTitleContainer is
        // null.
        mContentContainer = null;
        mTitleContainer = null;
        mRootView = null;
        mEmptyView = null;
        mLoadingView = null;
        mErrorView = null;
        mContentView = null;
        mInflater = null;
        mToolBarContainer = null;
        mToolbar = null;
        mToolbarShadow = null;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        mMainHandler.resume();
    }

    @Override
    @CallSuper
    public void onPause() {
        mMainHandler.pause();
        super.onPause();
    }

    /**
     * 获取当前 Fragment 的 ToolBar
     *
     * @return Fragment 的 ToolBar
     */
    public Toolbar getToolBar() {
        ensureTitleBar();
        return mToolbar;
    }

    /**
     * 获取当前 Fragment ToolBar 的分割器
     *
     * @return 当前 Fragment ToolBar 的分割器
     */
    public View getToolbarDivider() {
        ensureTitleBar();
        return mToolbarDivider;
    }

    /**
     * 获取当前 Fragment 顶部的阴影
     *
     * @return Fragment 顶部的阴影
     */
    public View getToolBarShadow() {
        ensureTitleBar();
        return mToolbarShadow;
    }

    /**
     * 获取当前 Fragment 的 ToolBar 的容器
     *
     * @return 当前 Fragment 的 ToolBar 的容器
     */
    public View getToolBarContainer() {
        ensureTitleBar();
        return mToolBarContainer;
    }

    /**
     * The toolbar stub is inflated on first use only, and needs mRootView, so it works only while
     * the view exists. The shadow starts hidden.
     */
    private void ensureTitleBar() {
        if (mTitleContainer == null) {
            ViewStub stubTitleBar = (ViewStub) mRootView.findViewById(R.id.stub_tool_bar);
            mTitleContainer = (ViewGroup) stubTitleBar.inflate();
            mToolBarContainer = (RelativeLayout) mTitleContainer.findViewById(R.id.tool_bar_container);
            mToolbar = (Toolbar) mToolBarContainer.findViewById(R.id.tool_bar);
            mToolbarDivider = mToolBarContainer.findViewById(R.id.divider_toolbar);
            mToolbarShadow = mToolBarContainer.findViewById(R.id.tool_bar_shadow);
            mToolbarShadow.setVisibility(View.GONE);
        }
    }

    /**
     * 通过对应内容区域的 layout xml 获取 View, 设置到 LoadingView 显示
     *
     * @param loadingView LoadingView 的 View
     */
    @SuppressWarnings("unused")
    protected void setLoadingView(View loadingView) {
        // The replacement takes the old view's visibility, or stays gone if none was set. It is
        // added at the end of the container.
        loadingView.setVisibility(mLoadingView == null ? View.GONE : mLoadingView.getVisibility());
        mContentContainer.removeView(mLoadingView);
        mContentContainer.addView(loadingView);
        mLoadingView = loadingView;
    }

    /**
     * 通过对应内容区域的 layout xml 获取 View, 设置到 ErrorView 显示
     *
     * @param errorView ErrorView 的 View
     */
    @SuppressWarnings("unused")
    protected void setErrorView(View errorView) {
        errorView.setVisibility(mErrorView == null ? View.GONE : mErrorView.getVisibility());
        mContentContainer.removeView(mErrorView);
        mContentContainer.addView(errorView);
        mErrorView = errorView;
    }

    /**
     * 通过对应内容区域的 layout xml 获取 View, 设置到 EmptyView 显示
     *
     * @param emptyView EmptyView 的 View
     */
    @SuppressWarnings("unused")
    protected void setEmptyView(View emptyView) {
        emptyView.setVisibility(mEmptyView == null ?
                View.GONE : mEmptyView.getVisibility());
        mContentContainer.removeView(mEmptyView);
        mContentContainer.addView(emptyView);
        mEmptyView = emptyView;
    }

    /**
     * 切换到指定状态, 提供切换方法给子类, 方便能切换状态
     *
     * @param status 需要切换的状态
     */
    @SuppressWarnings("unused")
    protected void switchStatus(Status status) {
        // The status is stored before views change, so onViewCreated can restore it.
        mStatus = status;
        // Every child is hidden first, the content included, so only the one chosen status view
        // ends up visible.
        hideAllView();
        switch (status) {
            case STATUS_NORMAL:
                showContent();
                break;
            case STATUS_LOADING:
                showLoading();
                break;
            case STATUS_ERROR:
                showError();
                break;
            case STATUS_EMPTY:
                showEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * 展示实际内容
     */
    protected void showContent() {
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示空页面
     */
    protected void showEmpty() {
        if (mEmptyView == null) {
            // A ViewStub can be inflated only once; the field caches the result and is reset in
            // onDestroyView.
            mEmptyView = mEmptyStub.inflate();
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示错误页面
     */
    protected void showError() {
        if (mErrorView == null) {
            mErrorView = mErrorStub.inflate();
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示载入页面
     */
    protected void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = mLoadingStub.inflate();
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有的子视图, 以统一将所有视图隐藏, 交由单独方法去控制单个状态的视图显示
     */
    private void hideAllView() {
        // Uninflated stubs are children too; setting them gone has no visible effect.
        int childCount = mContentContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mContentContainer.getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // The status is cleared and the presenter detached only here, not when the view goes, so
        // both survive view recreation.
        mStatus = null;
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * A weak reference, so queued messages do not keep a removed fragment alive.
     */
    private static class Handler extends PausedHandler {

        private WeakReference<BaseFragment> mFragment;

        Handler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected boolean storeMessage(Message message) {
            BaseFragment fragment = mFragment.get();
            // Once the fragment is collected, messages are reported as not to be stored.
            return fragment != null && fragment.storeMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }

    /**
     * 界面状态
     */
    public enum Status {
        STATUS_NORMAL, STATUS_LOADING, STATUS_ERROR, STATUS_EMPTY
    }
}
