/*
 * A RelativeLayout that adds one centered TextView and fills it with the android:text value from
 * its own XML attributes.
 */
package cn.briroza.xframework.core.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏: 居中显示布局里 android:text 给出的标题.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is requested, so index 0 in the TypedArray is that attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        // After recycle the TypedArray must not be read again, so the title is fetched first.
        a.recycle();
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // The value is in scaled pixels, the default unit of setTextSize(float).
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered on both axes. If android:text is absent, getText returns null and
        // the view shows no text.
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);
    }
}
