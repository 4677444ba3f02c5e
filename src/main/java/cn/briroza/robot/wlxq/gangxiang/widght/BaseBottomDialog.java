/*
 * Builds an untitled dialog anchored to the bottom of the screen around an inflated layout. A
 * subclass calls initView once, then show and cancle act only when the showing state needs to
 * change. Touching outside closes the dialog, and show stretches the window to full width once it
 * appears.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从屏幕底部弹出、宽度占满的对话框，子类在构造里调用 initView 传入布局
 */
public class BaseBottomDialog {
    protected Dialog mDialog;
    protected View mDialogView;

    /**
     * @param animStyle 窗口动画的样式，0 表示不设
     */
    protected void initView(Context context, int layoutRes, int animStyle) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating without a parent drops the root's layout params. The view is kept so
        // subclasses can find children in it.
        mDialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
            // 宽度占满要在 show 之后设置才生效
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both show and cancle check isShowing, so a second call does nothing. Both require initView
     * to have run first.
     */
    public void cancle() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
