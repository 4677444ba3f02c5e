/*
 * Builds a popup from the scan_sort_layout layout whose two rows forward taps to the listener
 * given to the constructor: the scan row calls listener.scan() and the wifi row calls
 * listener.wifi(). The constructor sets content, size and background, so the caller only has to
 * show the popup.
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

import java.util.ArrayList;

public class ScanSort2 extends PopupWindow {
	private LayoutInflater inflater;
	private ArrayList<View> aList;
	Button dismiss;
	private LinearLayout scan;
	private LinearLayout wifi;
	Context context;
	private ViewPager vpager_one;
	public ScanSort2(Context fragmenet, final MyDeviceActivity.listener listener) {
		this.context=fragmenet;
		// The inflater is created before init runs, because init inflates the layout with it.
		inflater = LayoutInflater.from(fragmenet);
		init(listener);
	}

	private void init(final MyDeviceActivity.listener listener) {
		View view = inflater.inflate(R.layout.scan_sort_layout, null);
		setContentView(view);
		// Wrap-content on both axes sizes the popup to whatever the inflated layout measures.
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的宽
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
		scan = (LinearLayout) view.findViewById(R.id.scan);
		wifi = (LinearLayout) view.findViewById(R.id.wifi);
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
		// Focusable lets the popup take key input, and the fully transparent ColorDrawable draws
		// nothing behind the layout's own content.
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

	}

}
