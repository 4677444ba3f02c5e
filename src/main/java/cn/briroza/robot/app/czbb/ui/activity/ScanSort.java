/*
 * A popup with two choices, scanning or Wi-Fi setup. The constructor keeps the context and an
 * inflater, then init inflates scan_sort_layout and sizes the window to wrap its content. It wires
 * each option's click to the matching scan() or wifi() method of the supplied
 * MyDeviceFragment.listener.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.ui.fragment.MyDeviceFragment;

import java.util.ArrayList;

/**
 * 扫码或配网的选择弹窗
 */
public class ScanSort extends PopupWindow  {
    Button dismiss;
    private LinearLayout scan;
    private LinearLayout wifi;

    private LayoutInflater inflater;
    private ViewPager vpager_one;
    private ArrayList<View> aList;
    Context context;
    
    /**
     * The listener is captured by the click handlers, so it must be non-null before either option
     * is tapped.
     */
    public ScanSort(Context fragmenet,final  MyDeviceFragment.listener listener) {
         context=fragmenet;
        inflater = LayoutInflater.from(fragmenet);
        init(listener);
    }

    private void init(final MyDeviceFragment.listener listener) {
        View view = inflater.inflate(R.layout.scan_sort_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        scan = (LinearLayout) view.findViewById(R.id.scan);
        wifi = (LinearLayout) view.findViewById(R.id.wifi);

        // Clicks only forward to the listener; nothing here dismisses the popup.
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.scan();
            }
        });
        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.wifi();
            }
        });
        setFocusable(true); // 设置弹出窗口可获得焦点
        // A fully transparent color, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x0);
        setBackgroundDrawable(dw);

    }

}
