/*
 * Shows centered text toasts built from the toast_tips layout, hiding its loading row and showing
 * only the result text. The short-toast methods and init share one static Toast: the first call
 * inflates and caches it, and later calls only change its text and show it again. showLongToast
 * with a String builds a fresh toast each time, and cancelToast hides the shared one. Exceptions
 * in most paths are caught and dropped, so a failed toast simply shows nothing.
 */
package cn.briroza.robot.wlxq.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.briroza.robot.wlxq.R;

/**
 * Toast提示条
 * 
 *
 */
public class Toaster {
	/**
	 * Shared toast used by the short-toast methods, init and cancelToast; null until the first of
	 * them builds it.
	 */
	private static Toast toast;

	public static void showLongToast(final Context context, final String string) {
		try {
				View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);
				// 隐藏加载中的条目
				LinearLayout layout_loading = (LinearLayout) layout.findViewById(R.id.layout_loading);
				layout_loading.setVisibility(View.GONE);
				ImageView img_loading = (ImageView) layout.findViewById(R.id.img_loading);
				img_loading.setVisibility(View.GONE);
				TextView text_loading = (TextView) layout.findViewById(R.id.text_loading);
				text_loading.setVisibility(View.GONE);

				// 显示提示信息条目
				TextView text_result = (TextView) layout.findViewById(R.id.text_result);
				text_result.setVisibility(View.VISIBLE);
				text_result.setText(string);

				// This local Toast shadows the static field, so long toasts are never cached and
				// cancelToast cannot hide them.
				Toast toast = new Toast(context.getApplicationContext());
				// 显示在屏幕居中位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
		} catch (Exception exception) {
		}
	}
	/**
	 * Uses the standard Toast.makeText look rather than the toast_tips layout, and has no
	 * try/catch, so a bad resource id throws Resources.NotFoundException to the caller.
	 */
	public static void showLongToast(final Context context, final int res) {
			Toast.makeText(context, context.getResources().getString(res), Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(final Context context, final String string) {
		try {
			/** 当前界面没有Toast的时候 */
			if (toast == null) {
				View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);
				// 隐藏加载中的条目
				LinearLayout layout_loading = (LinearLayout) layout.findViewById(R.id.layout_loading);
				layout_loading.setVisibility(View.GONE);
				ImageView img_loading = (ImageView) layout.findViewById(R.id.img_loading);
				img_loading.setVisibility(View.GONE);
				TextView text_loading = (TextView) layout.findViewById(R.id.text_loading);
				text_loading.setVisibility(View.GONE);

				// 显示提示信息条目
				TextView text_result = (TextView) layout.findViewById(R.id.text_result);
				text_result.setVisibility(View.VISIBLE);
				text_result.setText(string);

				toast = new Toast(context.getApplicationContext());
				// 显示在屏幕居中位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				// Duration is set only when the toast is first built; a toast built by init is
				// short as well.
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
			} else {
				// Reuse path: only the text of the cached view changes, and the other rows stay
				// hidden from the first build.
				TextView text_result = (TextView) toast.getView().findViewById(R.id.text_result);
				text_result.setVisibility(View.VISIBLE);
				text_result.setText(string);
			}
			toast.show();
		} catch (Exception exception) {
		}
	}

	public static void showShortToast(final Context context, final int res) {
		try {
			/** 当前界面没有Toast的时候 */
			if (toast == null) {
				View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);
				// 隐藏加载中的条目
				LinearLayout layout_loading = (LinearLayout) layout.findViewById(R.id.layout_loading);
				layout_loading.setVisibility(View.GONE);
				ImageView img_loading = (ImageView) layout.findViewById(R.id.img_loading);
				img_loading.setVisibility(View.GONE);
				TextView text_loading = (TextView) layout.findViewById(R.id.text_loading);
				text_loading.setVisibility(View.GONE);

				// 显示提示信息条目
				TextView text_result = (TextView) layout.findViewById(R.id.text_result);
				text_result.setVisibility(View.VISIBLE);
				// The resource id is resolved on each call, in both branches.
				text_result.setText(context.getResources().getString(res));

				toast = new Toast(context.getApplicationContext());
				// 显示在屏幕居中位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
			} else {
				TextView text_result = (TextView) toast.getView().findViewById(R.id.text_result);
				text_result.setVisibility(View.VISIBLE);
				text_result.setText(context.getResources().getString(res));
			}
			toast.show();
		} catch (Exception exception) {
		}
	}


	/**
	 * Builds the shared toast ahead of time with empty text and does nothing if one already
	 * exists; without try/catch, inflation errors reach the caller.
	 */
	public static void init(final Context context) {
		/** 当前界面没有Toast的时候 */
		if (toast == null) {
			View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips, null);
			// 隐藏加载中的条目
			LinearLayout layout_loading = (LinearLayout) layout.findViewById(R.id.layout_loading);
			layout_loading.setVisibility(View.GONE);
			ImageView img_loading = (ImageView) layout.findViewById(R.id.img_loading);
			img_loading.setVisibility(View.GONE);
			TextView text_loading = (TextView) layout.findViewById(R.id.text_loading);
			text_loading.setVisibility(View.GONE);
			// 显示提示信息条目
			TextView text_result = (TextView) layout.findViewById(R.id.text_result);
			text_result.setVisibility(View.VISIBLE);
			toast = new Toast(context.getApplicationContext());
			// 显示在屏幕居中位置
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
		}

	}
    /**
     * Only the shared short toast can be cancelled; it stays cached, so the next short call reuses
     * it.
     */
    public static void cancelToast(){
        try {
            if (toast != null) {
                toast.cancel();
            }
        }catch (Exception e){
        }


    }
}
