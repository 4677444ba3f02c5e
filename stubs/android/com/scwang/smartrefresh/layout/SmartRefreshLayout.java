// Stand-in for SmartRefreshLayout (library SmartRefreshLayout 1.x), written for this project from its
// callers: a layout around one scrolling view. Pulling the view down at its top (refresh) or up at
// its bottom (load more) past a threshold and letting go starts a refresh or a load, which the
// listener ends with finishRefresh/finishLoadmore. No header or footer is drawn.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mTrigger;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
            }
        }, delayed);
        return this;
    }

    /** Starts a refresh as if the user had pulled; false when refresh is off or already running. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectDrag(ev);
    }

    /** Follows DOWN and MOVE until a pull past the touch slop at an end of the content starts a drag. */
    private boolean detectDrag(MotionEvent ev) {
        View content = content();
        if (content == null || mRefreshing || mLoading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1)) {
                mDragDirection = -1;
            }
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (mDragDirection == 0 && !detectDrag(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && content != null;
        }
        float dy = ev.getY() - mDownY;
        float offset = mDragDirection > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content springs back to rest on every release, even when a refresh or load
                // starts. SmartRefreshLayout instead keeps it pushed aside over its header or
                // footer until finishRefresh or finishLoadmore.
                content.animate().translationY(0).start();
                int direction = mDragDirection;
                mDragDirection = 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= mTrigger) {
                    if (direction > 0) {
                        mRefreshing = true;
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        mLoading = true;
                        if (mLoadmoreListener != null) {
                            mLoadmoreListener.onLoadmore(this);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
