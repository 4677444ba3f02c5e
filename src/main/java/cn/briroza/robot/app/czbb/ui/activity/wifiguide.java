package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.briroza.robot.app.R;

/**
 * 配网指引弹窗: the steps of the Wi-Fi setup (enter the network, show the QR code to the device,
 * wait for the bind), closed by its close button or a touch outside.
 */
public class wifiguide extends PopupWindow {

    public wifiguide(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wifi_guide, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
