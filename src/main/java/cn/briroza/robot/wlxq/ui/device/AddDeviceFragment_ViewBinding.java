// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires four views of the fragment's layout to its single onClick(View) and keeps each view in a
 * field so unbind() can detach the listeners later. The fragment tells the clicks apart by the
 * view passed in.
 */
public class AddDeviceFragment_ViewBinding implements Unbinder {
  private AddDeviceFragment target;

  private View view2131755606;

  private View view2131755605;

  private View view2131755321;

  private View view2131755607;

  @UiThread
  public AddDeviceFragment_ViewBinding(final AddDeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no view with this id; the string only names the
    // binding in that failure's message.
    view = Utils.findRequiredView(source, R.id.rl_bdsb, "method 'onClick'");
    view2131755606 = view;
    // The debouncing listener drops further clicks on debounced views until the main thread has
    // handled the current one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_right, "method 'onClick'");
    view2131755605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlback, "method 'onClick'");
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_add_device, "method 'onClick'");
    view2131755607 = view;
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
    // A second unbind() throws, because a non-null target marks the bindings as still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // The anonymous listeners capture the constructor's target, not the field, so only removing
    // them stops the views from calling into the old fragment.
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
    view2131755605.setOnClickListener(null);
    view2131755605 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755607.setOnClickListener(null);
    view2131755607 = null;
  }
}
