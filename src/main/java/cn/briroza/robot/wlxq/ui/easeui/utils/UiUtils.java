/*
 * Builds Toolbar children in code. One helper adds a centred title. The other adds a button made
 * of an ImageView with a caption TextView stacked on top inside a FrameLayout, where the image's
 * visibility always drives the caption's.
 */
package cn.briroza.robot.wlxq.ui.easeui.utils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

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
        // 18sp follows the user's font scale; setSingleLine keeps a long title from wrapping the
        // Toolbar.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setSingleLine(true);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(textView, params);
        return textView;
    }

    /**
     * 向 Toolbar 添加一个图片按钮, 图上写着按钮的字 (见 wordOf), 字随图片显示和隐藏, 点字即点图片
     *
     * @param resId   图片资源
     * @param gravity Gravity.LEFT(3) / Gravity.RIGHT(5) 等
     * @return 添加的 ImageView
     */
    public static ImageView addImage2Toolbar(Toolbar toolbar, int resId, int gravity) {
        final TextView word = new TextView(toolbar.getContext());
        // The anonymous subclass mirrors each visibility change to the caption, so callers hiding
        // the returned image also hide its word.
        ImageView imageView = new ImageView(toolbar.getContext()) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                word.setVisibility(visibility);
            }
        };
        imageView.setImageResource(resId);
        // Converts 10dp to pixels for this screen; at density 2.0 that is 20px on every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                toolbar.getResources().getDisplayMetrics());
        imageView.setPadding(padding, padding, padding, padding);
        word.setText(wordOf(resId));
        word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        word.setTextColor(toolbar.getResources().getColor(R.color.font33));
        word.setGravity(Gravity.CENTER);
        FrameLayout button = new FrameLayout(toolbar.getContext());
        button.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity | Gravity.CENTER_VERTICAL);
        toolbar.addView(button, params);
        // The image, not the FrameLayout, is returned, so visibility changes go through the
        // overridden setVisibility.
        return imageView;
    }

    /** 按钮图片上的字, 没有字的图片 (如播放状态) 为 null */
    private static String wordOf(int resId) {
        if (resId == R.drawable.icon_back) {
            return "返回";
        } else if (resId == R.drawable.ic_setup_network) {
            return "配网";
        } else if (resId == R.drawable.dialog_add_device) {
            return "添加";
        }
        // Any other resource gets a null caption, which leaves the TextView empty.
        return null;
    }
}
