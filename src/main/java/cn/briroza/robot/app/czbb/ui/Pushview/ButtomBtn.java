/*
 * Vertical icon-over-label button built in code. The constructor adds an image view and a text
 * view, and setIvAndTv and setTvColor change them later.
 */
package cn.briroza.robot.app.czbb.ui.Pushview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航按钮: 上面图标, 下面文字.
 */
public class ButtomBtn extends LinearLayout {

    /**
     * Protected so that subclasses such as GridMenu can load into the same views.
     */
    protected final ImageView mImageView;
    protected final TextView mTextView;

    public ButtomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // 24dp in pixels, for example 72 px at density 3.0; the cast drops any fraction.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(size, size));
        mTextView = new TextView(context);
        // The size is in sp, the default unit of setTextSize.
        mTextView.setTextSize(12);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIvAndTv(int imageRes, String text) {
        mImageView.setImageResource(imageRes);
        mTextView.setText(text);
    }

    public void setTvColor(int color) {
        mTextView.setTextColor(color);
    }
}
