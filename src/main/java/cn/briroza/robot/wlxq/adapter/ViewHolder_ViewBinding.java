/*
 * Points the five view fields of ViewHolder at the views with matching ids inside one item layout,
 * and clears them again on unbind. The constructor looks up each id in source and casts it to the
 * field's type. unbind nulls both the fields and target, so a second call throws instead of
 * clearing twice.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.RoundCornerImageView;

public class ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception naming the field if the id is
    // absent from source or is of another view type, so a layout missing any of these five ids
    // fails here at bind time rather than later.
    target.ivItemMoreContentItemLeft = Utils.findRequiredViewAsType(source, R.id.ivItemMoreContentItemLeft, "field 'ivItemMoreContentItemLeft'", RoundCornerImageView.class);
    target.tvItemMoreContentItemCenterTop = Utils.findRequiredViewAsType(source, R.id.tvItemMoreContentItemCenterTop, "field 'tvItemMoreContentItemCenterTop'", TextView.class);
    target.tvItemMoreContentItemCenterLeft = Utils.findRequiredViewAsType(source, R.id.tvItemMoreContentItemCenterLeft, "field 'tvItemMoreContentItemCenterLeft'", TextView.class);
    target.tvItemMoreContentItemCenterRight = Utils.findRequiredViewAsType(source, R.id.tvItemMoreContentItemCenterRight, "field 'tvItemMoreContentItemCenterRight'", TextView.class);
    target.ivItemMoreContentItemBack = Utils.findRequiredViewAsType(source, R.id.ivItemMoreContentItemBack, "field 'ivItemMoreContentItemBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Guards against double unbinding: target is nulled on the first call, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive its layout without keeping the views
    // alive.
    target.ivItemMoreContentItemLeft = null;
    target.tvItemMoreContentItemCenterTop = null;
    target.tvItemMoreContentItemCenterLeft = null;
    target.tvItemMoreContentItemCenterRight = null;
    target.ivItemMoreContentItemBack = null;
  }
}
