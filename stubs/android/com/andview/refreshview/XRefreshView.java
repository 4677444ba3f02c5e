// Stand-in for XRefreshView (library XRefreshView), written for this project from its callers: a
// layout around one scrolling view. Pulling the view down at its top past a threshold and letting go
// refreshes (onRefresh() then onRefresh(true)); pulling it up at its bottom loads more
// (onLoadMore(false)); stopRefresh/stopLoadMore end them. No header or footer is drawn.
package com.andview.refreshview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mTrigger;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    private boolean mMoveHeadWhenDisablePullRefresh = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private XRefreshViewListener mListener;
    private float mDownY;
    private int mDragDirection; // 1 pulling down, -1 pulling up, 0 none

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /** Whether the content may still be pulled down (without refreshing) while refresh is off. */
    public void setMoveHeadWhenDisablePullRefresh(boolean moveHead) {
        mMoveHeadWhenDisablePullRefresh = moveHead;
    }

    /** true: refresh once, as if pulled, as soon as the main thread is free. */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPullRefreshEnable && !mRefreshing && !mLoading) {
                        startRefresh();
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh();
            mListener.onRefresh(true);
        }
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
            if (dy > mTouchSlop && (mPullRefreshEnable || mMoveHeadWhenDisablePullRefresh)
                    && !content.canScrollVertically(-1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mPullLoadEnable && !content.canScrollVertically(1)) {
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
                if (mDragDirection > 0 && mListener != null) {
                    mListener.onHeaderMove(Math.min(1.0, offset / mTrigger), (int) offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0).start();
                int direction = mDragDirection;
                mDragDirection = 0;
                if (mListener != null) {
                    mListener.onRelease(offset);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= mTrigger) {
                    if (direction > 0 && mPullRefreshEnable) {
                        startRefresh();
                    } else if (direction < 0) {
                        mLoading = true;
                        if (mListener != null) {
                            mListener.onLoadMore(false);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
