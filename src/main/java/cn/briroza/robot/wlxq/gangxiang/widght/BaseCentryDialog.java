/*
 * Builds an untitled, centered dialog around an inflated layout for subclasses. One flag decides
 * whether the back key and outside touches close it, and show and dismiss act only when the
 * showing state changes.
 */
package cn.briroza.robot.wlxq.gangxiang.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 屏幕中间弹出的对话框，子类在构造里调用 initDialog 传入布局
 */
public class BaseCentryDialog {
    protected Dialog mDialog;
    protected View mDialogView;

    /**
     * @param cancelable 能否用返回键或点外面关闭
     */
    protected void initDialog(int layoutRes, Context context, boolean cancelable) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = LayoutInflater.from(context).inflate(layoutRes, null);
        mDialog.setContentView(mDialogView);
        // Both settings follow the one flag; false keeps the dialog open until dismiss is called.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        // The transparent background leaves only the inflated layout's own look visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
