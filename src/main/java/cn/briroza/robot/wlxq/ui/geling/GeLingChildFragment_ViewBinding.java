/*
 * Fills the fragment's two @BindView fields from the inflated view and clears them on unbind. Each
 * lookup is required and typed, so a missing or wrongly typed view fails during construction.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class GeLingChildFragment_ViewBinding implements Unbinder {
  private GeLingChildFragment target;

  @UiThread
  public GeLingChildFragment_ViewBinding(GeLingChildFragment target, View source) {
    this.target = target;

    target.gelingRecylerlist = Utils.findRequiredViewAsType(source, R.id.geling_recylerlist, "field 'gelingRecylerlist'", RecyclerView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeLingChildFragment target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gelingRecylerlist = null;
    target.tvEmptyContent = null;
  }
}
