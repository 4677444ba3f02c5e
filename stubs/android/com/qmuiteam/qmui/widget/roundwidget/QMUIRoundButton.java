// Stand-in for QMUIRoundButton (library QMUI Android), written for this project from its callers: a
// Button whose plain colour background is drawn with fully rounded ends.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {
    private GradientDrawable mRound;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() instanceof ColorDrawable) {
            mRound = new GradientDrawable();
            mRound.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(mRound);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRound != null) {
            mRound.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
