/*
 * Wires two views found in the fragment's root view to the fragment's single onClick handler, and
 * undoes that wiring on unbind. The constructor looks up each view, keeps it in a field and sets a
 * debouncing listener. unbind clears the target, removes both listeners and drops the view
 * references, and it may run only once per binding.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

/**
 * Binds XiaoQiCircleFragnment (ButterKnife 8 style): rl_top and pyq go to onClick.
 */
public class XiaoQiCircleFragnment_ViewBinding implements Unbinder {
  private XiaoQiCircleFragnment target;

  private View view_rl_top;

  private View view_pyq;

  @UiThread
  public XiaoQiCircleFragnment_ViewBinding(final XiaoQiCircleFragnment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl_top is not in source; the string names the bound method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.rl_top, "method 'onClick'");
    view_rl_top = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq, "method 'onClick'");
    view_pyq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoQiCircleFragnment target = this.target;
    // A second unbind throws here, before any state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from holding a reference back to the fragment.
    view_rl_top.setOnClickListener(null);
    view_rl_top = null;
    view_pyq.setOnClickListener(null);
    view_pyq = null;
  }
}
