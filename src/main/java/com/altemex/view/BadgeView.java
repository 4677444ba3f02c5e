/*
 * A TextView that draws a small rounded count over a corner of another view. The constructor sets
 * white centred text, 3 dp side padding, and FrameLayout params anchored top-right. setBackground
 * paints a rounded rectangle behind the text. setTargetView moves the badge next to its target,
 * wrapping the target in a new FrameLayout when the target's parent is not one. setBadgeGravity
 * casts the current layout params to FrameLayout.LayoutParams, which the constructor supplies.
 */
package com.altemex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 角标: 贴在目标 View 一角的圆角小数字 (未读数). setTargetView 把目标放进一个 FrameLayout
 * (目标的父布局已是 FrameLayout 时直接用它), 角标叠在目标上, 位置由 setBadgeGravity 决定.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = dip2px(3);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    /**
     * @param dipRadius  圆角半径, dp
     * @param badgeColor 底色
     */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip2px(dipRadius);
        // RoundRectShape takes eight radii, an x and y pair for each of the four corners, so
        // filling all eight gives four equal round corners.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        setBackground(background);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // Detaching first lets a second call move the badge, since a view may have only one parent
        // and addView would throw otherwise.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // With a null target, or a target that is not inside a ViewGroup, the badge is left
        // detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // 目标换成一个同样大小和位置的 FrameLayout, 目标与角标都放在其中
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private int dip2px(float dip) {
        // For example, 3 dp at a density of 2.0 gives 6 px, and the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
