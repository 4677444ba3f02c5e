// Stand-in for SwipeItemLayout (library aitsuki SwipeItemLayout), written for this project from its
// callers: a row whose main child (the one without layout_gravity) lies over its menus; dragging it
// sideways reveals the left (gravity start) or right (gravity end) menu, close() covers them again.
package com.aitsuki.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeItemLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mStartTranslation;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            close();
        }
    }

    /** Slides the main child back over the menus. */
    public void close() {
        View main = mainView();
        if (main != null) {
            main.animate().translationX(0).start();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View main = mainView();
        if (main != null) {
            bringChildToFront(main);
        }
    }

    private View mainView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == -1) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Width of the menu on the left (left true) or the right side. */
    private int menuWidth(boolean left) {
        View main = mainView();
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == main) {
                continue;
            }
            int g = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if ((left && g == Gravity.LEFT) || (!left && g == Gravity.RIGHT)) {
                width = Math.max(width, child.getWidth());
            }
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable || mainView() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mStartTranslation = mainView().getTranslationX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (!mSwipeEnable || main == null || !mDragging) {
            return super.onTouchEvent(ev);
        }
        float t = Math.max(-menuWidth(false), Math.min(menuWidth(true), mStartTranslation + ev.getX() - mDownX));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                main.setTranslationX(t);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int open = t > 0 ? menuWidth(true) : -menuWidth(false);
                main.animate().translationX(Math.abs(t) > Math.abs(open) / 2f && open != 0 ? open : 0).start();
                break;
            default:
                break;
        }
        return true;
    }
}
