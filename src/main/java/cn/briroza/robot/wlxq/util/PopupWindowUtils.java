/*
 * Shows a full-screen loading overlay through a lazily created singleton that keeps the popup and
 * its loading and result views in instance fields. showDialog replaces any earlier overlay.
 * showResult swaps the loading area for a result text and runs a callback two seconds later.
 * dismissDialog closes the popup and drops the view references.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

// 点击屏幕其他部分不会关闭的加载 dialog
public class PopupWindowUtils {
    private PopupWindow dialog;
    /**
     * Kept from the last showDialog so showResult can change them; all are null after
     * dismissDialog.
     */
    private LinearLayout layout_loading;
    private TextView text_loading, text_result;


    private static PopupWindowUtils instance = null;

    private PopupWindowUtils() {
    }

    public static synchronized PopupWindowUtils getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtils();
        }
        return instance;
    }

    public void showDialog(String info, final Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        dialog = new PopupWindow(view);
        layout_loading = (LinearLayout) view
                .findViewById(R.id.layout_loading);
        ImageView img_loading = (ImageView) view
                .findViewById(R.id.img_loading);
        text_loading = (TextView) view
                .findViewById(R.id.text_loading);
        text_result = (TextView) view.findViewById(R.id.text_result);

        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360_anim);
        img_loading.startAnimation(rotateAnimation);
        text_loading.setText(info);
        // Swallowing every touch keeps taps from reaching the activity beneath, so only code can
        // close the overlay.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        dialog.setWidth(LayoutParams.MATCH_PARENT);
        dialog.setHeight(LayoutParams.MATCH_PARENT);
        dialog.setTouchable(true);
        dialog.setFocusable(true);
        dialog.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        dialog.setBackgroundDrawable(dw);
        // No exception is caught here, so a context that is not an Activity throws
        // ClassCastException to the caller.
        dialog.showAtLocation(((Activity) context).getWindow()
                .getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        layout_loading = null;
        text_loading = null;
        text_result = null;
    }

    /**
     * The views change only while a popup exists, but the runnable is posted either way. new
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one. Example: showResult("OK", r) shows OK and runs r about 2000 ms later; the popup
     * does not close unless r closes it.
     */
    public void showResult(String info, Runnable runnable) {
        if (dialog != null) {
            layout_loading.setVisibility(View.GONE);
            text_result.setText(info);
            text_result.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(runnable, 2000);
    }
}
