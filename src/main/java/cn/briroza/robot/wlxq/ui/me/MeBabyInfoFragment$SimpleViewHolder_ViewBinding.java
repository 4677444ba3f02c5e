/*
 * Connects each view field of a MeBabyInfoFragment.SimpleViewHolder to its view in an inflated row
 * layout, and releases those links again. The constructor looks up every field by resource ID
 * under source. unbind sets the same fields back to null, so each binding can be unbound only
 * once.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

import com.aitsuki.swipe.SwipeItemLayout;

public class MeBabyInfoFragment$SimpleViewHolder_ViewBinding implements Unbinder {
  private MeBabyInfoFragment.SimpleViewHolder target;

  @UiThread
  public MeBabyInfoFragment$SimpleViewHolder_ViewBinding(MeBabyInfoFragment.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the ID is absent from source,
    // or, for the typed lookups, when the view is of another class. mLeftMenu is kept as a plain
    // View, so it needs no type check.
    target.mSwipeItemLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeItemLayout'", SwipeItemLayout.class);
    target.mLeftMenu = Utils.findRequiredView(source, R.id.left_menu, "field 'mLeftMenu'");
    target.tvMeBabyInfoName = Utils.findRequiredViewAsType(source, R.id.tvMeBabyInfoName, "field 'tvMeBabyInfoName'", TextView.class);
    target.imgMeBabyDelete = Utils.findRequiredViewAsType(source, R.id.imgMeBabyDelete, "field 'imgMeBabyDelete'", ImageView.class);
    target.tvMeBabyItemAge = Utils.findRequiredViewAsType(source, R.id.tvMeBabyItemAge, "field 'tvMeBabyItemAge'", TextView.class);
    target.tvMeBabyItemName = Utils.findRequiredViewAsType(source, R.id.tvMeBabyItemName, "field 'tvMeBabyItemName'", TextView.class);
    target.tvMeBabyItemTag = Utils.findRequiredViewAsType(source, R.id.tvMeBabyItemTag, "field 'tvMeBabyItemTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBabyInfoFragment.SimpleViewHolder target = this.target;
    // target doubles as the bound flag: clearing it first makes a second unbind throw instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeItemLayout = null;
    target.mLeftMenu = null;
    target.tvMeBabyInfoName = null;
    target.imgMeBabyDelete = null;
    target.tvMeBabyItemAge = null;
    target.tvMeBabyItemName = null;
    target.tvMeBabyItemTag = null;
  }
}
