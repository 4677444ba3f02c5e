/*
 * Wraps the platform rating bar's change callback so the outer listener hears only changes made by
 * the user by touch, not ratings set from code.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 星级评分, 只在用户拖动或点击改变星数时回调 OnRatingChangeListener.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        // A null listener also clears the platform listener, so no earlier wrapper keeps calling
        // an old listener.
        if (listener == null) {
            setOnRatingBarChangeListener(null);
            return;
        }
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                // fromUser is false for setRating calls, which are therefore not passed on.
                if (fromUser) {
                    listener.onRatingChange(rating);
                }
            }
        });
    }
}
