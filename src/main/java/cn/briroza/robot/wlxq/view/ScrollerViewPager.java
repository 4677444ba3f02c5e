/*
 * Replaces ViewPager's private scroller with one that ignores the requested duration and always
 * animates over FIXED_DURATION milliseconds. fixScrollSpeed has to be called after construction.
 * Until then, or if the reflection throws, the pager keeps its own timing. The new scroller is
 * built with ViewPager's own static interpolator, so only the length of the animation changes.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 翻页速度固定的 ViewPager: fixScrollSpeed 之后, setCurrentItem 的平滑翻页总是用 FIXED_DURATION 毫秒.
 */
public class ScrollerViewPager extends ViewPager {
    private static final int FIXED_DURATION = 600;

    public ScrollerViewPager(Context context) {
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fixScrollSpeed() {
        try {
            // Both private fields are looked up by name; if either cannot be read or set, the
            // exception is printed and the pager keeps its own timing.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new FixedSpeedScroller(getContext(), (Interpolator) interpolatorField.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration ViewPager worked out from distance and velocity is dropped.
            super.startScroll(startX, startY, dx, dy, FIXED_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, FIXED_DURATION);
        }
    }
}
