/*
 * A LinearLayout that centres one fixed TextView. The view is built in its only constructor, which
 * takes attributes, so it is meant to be inflated from XML.
 */
package cn.briroza.robot.app.czbb.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的占位: 居中的 "暂无数据".
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("暂无数据");
        addView(text);
    }
}
