/*
 * Holds the single clicked view so unbind can detach its listener; no activity fields are
 * assigned, so unbinding only clears the listener and the target.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

/**
 * Binds NewDetailActivity (ButterKnife 8 style): the title bar's iv_other goes to onViewClicked.
 */
public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  private View view_iv_other;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    // Searches from the window's decor view, so iv_other may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(final NewDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if no view with this id exists.
    view = Utils.findRequiredView(source, R.id.iv_other, "method 'onViewClicked'");
    view_iv_other = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDetailActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view_iv_other.setOnClickListener(null);
    view_iv_other = null;
  }
}
