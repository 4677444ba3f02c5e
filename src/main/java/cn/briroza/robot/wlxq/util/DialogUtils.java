/*
 * Shows one full-screen loading overlay with a spinning image and a message. The overlay is held
 * in a static PopupWindow, so any caller can dismiss it. showDialog replaces any overlay already
 * up, blocks touches to the activity below, and ties the popup to the activity's decor view so it
 * is dropped when that view detaches; dismissDialog tears it down. Every exception is swallowed,
 * so callers never see a failure.
 */
package cn.briroza.robot.wlxq.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
public class DialogUtils {
    /**
     * Only one overlay exists at a time; showDialog, dismissDialog and the detach listener all
     * read and clear this field.
     */
    private static PopupWindow dialog;

    public static void showDialog(Context context, String info) {

        // Any exception ends the method silently, including a ClassCastException when context is
        // not an Activity, and no overlay is shown.
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.dialog_loading, null);
            dialog = new PopupWindow(view);
            LinearLayout layout = (LinearLayout) view
                    .findViewById(R.id.layout_loading);
            ImageView img_loading = (ImageView) view
                    .findViewById(R.id.img_loading);
            TextView text_loading = (TextView) view
                    .findViewById(R.id.text_loading);
            TextView textResult = (TextView) view.findViewById(R.id.text_result);

            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360_anim);
            img_loading.startAnimation(rotateAnimation);
            text_loading.setText(info);
            // Consuming every touch on the root view keeps taps from reaching the screen behind.
            // Together with setOutsideTouchable(false), this means a tap can never close the
            // overlay.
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
            // The cast requires context to be an Activity. Its decor view is both the anchor for
            // showAtLocation and the view whose detachment dismisses the overlay.
            final View decor = ((Activity) context).getWindow().getDecorView();
            final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The contentView check stops a listener left over from an earlier overlay
                    // from dismissing a newer one. The field is cleared before dismiss, so it is
                    // null even if dismiss throws.
                    if (dialog != null && dialog.getContentView() == view) {
                        PopupWindow popup = dialog;
                        dialog = null;
                        try {
                            popup.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            };
            decor.addOnAttachStateChangeListener(detachListener);
            dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The detach listener is removed on every dismissal, whichever path caused it,
                    // so the decor view no longer refers to a closed popup.
                    decor.removeOnAttachStateChangeListener(detachListener);
                }
            });
            dialog.showAtLocation(decor, Gravity.CENTER, 0, 0);
        } catch (Exception e) {

        }
    }

    public static void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
        } catch (Exception e) {
        }
    }
}
