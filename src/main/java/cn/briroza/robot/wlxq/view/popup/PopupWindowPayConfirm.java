/*
 * Builds a payment confirmation popup from its layout at full width and wrap-content height,
 * focusable and set to take outside touches. The constructor only inflates, sizes and looks up the
 * view's text fields; callers show it through PopupWindow's own show methods.
 */
package cn.briroza.robot.wlxq.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;

/**
 * 二次确认支付框
 */

public class PopupWindowPayConfirm extends PopupWindow{

    public PopupWindowPayConfirm(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwindow_pay_confirm,null,false);

        setContentView(view);

        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Wrap-content height keeps the popup only as tall as its layout.
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(true); // 设置PopupWindow外部区域可触摸

        TextView tv_ok = (TextView)view.findViewById(R.id.pop_pay_ok);
        TextView tv_cancle = (TextView)view.findViewById(R.id.pop_pay_cancel);
        TextView tv_title = (TextView)view.findViewById(R.id.pop_pay_title);
        TextView tv_content = (TextView) view.findViewById(R.id.pop_pay_content);



    }

}
