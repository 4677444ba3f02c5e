/*
 * Connects TTSRecordReminderFragment to its inflated layout. The constructor finds each required
 * view by id, casts it and stores it in the fragment's fields. It attaches click listeners to the
 * two buttons that forward to onViewClicked. unbind undoes all of this, and a second call throws.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSRecordReminderFragment_ViewBinding implements Unbinder {
  private TTSRecordReminderFragment target;

  private View viewTestEnviroment;

  private View viewSkipStart;

  @UiThread
  public TTSRecordReminderFragment_ViewBinding(final TTSRecordReminderFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment' and method 'onViewClicked'");
    target.mBtnTestEnviroment = Utils.castView(view, R.id.btn_test_enviroment, "field 'mBtnTestEnviroment'", Button.class);
    // The button is kept here so that unbind can remove its listener.
    viewTestEnviroment = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not run
    // onViewClicked and the permission flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip_start, "field 'mBtnSkipStart' and method 'onViewClicked'");
    target.mBtnSkipStart = Utils.castView(view, R.id.btn_skip_start, "field 'mBtnSkipStart'", Button.class);
    viewSkipStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
    target.mLlMainReminder = Utils.findRequiredViewAsType(source, R.id.ll_main_reminder, "field 'mLlMainReminder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSRecordReminderFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTestEnviroment = null;
    target.mBtnSkipStart = null;
    target.mLlTips = null;
    target.mLlMainReminder = null;

    viewTestEnviroment.setOnClickListener(null);
    viewTestEnviroment = null;
    viewSkipStart.setOnClickListener(null);
    viewSkipStart = null;
  }
}
