package cn.briroza.robot.wlxq.ui.easeui.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Toolbar 相关的界面工具
 */
public class UiUtils {

    /**
     * 在 Toolbar 中间显示标题
     *
     * @return 标题 TextView
     */
    public static TextView setCenterTitle(Context context, Toolbar toolbar, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setSingleLine(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(textView, params);
        return textView;
    }

    /**
     * 向 Toolbar 添加一个图片按钮
     *
     * @param resId   图片资源
     * @param gravity Gravity.LEFT(3) / Gravity.RIGHT(5) 等
     * @return 添加的 ImageView
     */
    public static ImageView addImage2Toolbar(Toolbar toolbar, int resId, int gravity) {
        ImageView imageView = new ImageView(toolbar.getContext());
        imageView.setImageResource(resId);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                toolbar.getResources().getDisplayMetrics());
        imageView.setPadding(padding, padding, padding, padding);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
        toolbar.addView(imageView, params);
        return imageView;
    }
}
