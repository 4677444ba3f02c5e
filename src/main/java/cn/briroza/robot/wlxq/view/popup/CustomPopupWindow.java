/*
 * Shows a full-screen help popup with a caller-given title and scrollable body text, animated in
 * from the bottom. The constructor builds and configures everything, and showPop only places the
 * window. The cancel text and any touch that reaches the root view both dismiss it.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(Context context, String text, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect_wifi_help, null);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tv_anwser = view.findViewById(R.id.tv_anwser);
        TextView tv_question = view.findViewById(R.id.tv_question);
        tv_anwser.setText(text);
        // The scrolling movement method lets long answer text scroll inside its TextView instead
        // of being cut off.
        tv_anwser.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_question.setText(title);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Touches that no child consumes, including those on the transparent area, close the
        // popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.Animations_GrowFromBottom);

    }

    public void showPop(View view) {
        // Anchors the popup at the bottom centre of the window that holds view, with zero offsets.
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
