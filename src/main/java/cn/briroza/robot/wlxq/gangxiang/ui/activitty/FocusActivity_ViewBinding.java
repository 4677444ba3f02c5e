/*
 * Connects FocusActivity's layout to its field and click handler when constructed, and detaches
 * them again in unbind. All three clickable views share the one onClick method, so the activity
 * tells them apart by the view passed in.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.FragmentFrameLayout;

/**
 * Binds FocusActivity (ButterKnife 8 style): the fragment container, and the back and two tab views to onClick.
 */
public class FocusActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as already released.
   */
  private FocusActivity target;

  private View view_rl_back;

  private View view_rl_wdgz;

  private View view_rl_gzwd;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a FragmentFrameLayout, so
    // layout changes fail at bind time.
    target.mFragmentFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentFrameLayout, "field 'mFragmentFrameLayout'", FragmentFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view_rl_back = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the re-enable it posts to
    // the view has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wdgz, "method 'onClick'");
    view_rl_wdgz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gzwd, "method 'onClick'");
    view_rl_gzwd = view;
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
    FocusActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentFrameLayout = null;

    // Each stored view gets its listener removed here, which is why the three view fields are
    // kept.
    view_rl_back.setOnClickListener(null);
    view_rl_back = null;
    view_rl_wdgz.setOnClickListener(null);
    view_rl_wdgz = null;
    view_rl_gzwd.setOnClickListener(null);
    view_rl_gzwd = null;
  }
}
