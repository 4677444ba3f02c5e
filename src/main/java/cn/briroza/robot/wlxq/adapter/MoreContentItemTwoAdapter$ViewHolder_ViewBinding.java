/*
 * Fills the eight view fields of the keyword list's row holder, including the play-count text,
 * with views looked up by id in the row, and nulls them on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by the holder's binary name plus "_ViewBinding", so the
 * name must keep that form.
 */
package cn.briroza.robot.wlxq.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class MoreContentItemTwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null so that a second unbind can be detected.
   */
  private MoreContentItemTwoAdapter.ViewHolder target;

  @UiThread
  public MoreContentItemTwoAdapter$ViewHolder_ViewBinding(MoreContentItemTwoAdapter.ViewHolder target, View source) {
    this.target = target;

    // No cast here because the holder declares this field as a View; every lookup throws if the id
    // is missing from the layout and names the field in the message, and the typed lookups also
    // fail on a view of another type.
    target.llItemMoreContentItemTwoLeftSelect = Utils.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
    target.civItemMoreItemTwoNormal = Utils.findRequiredViewAsType(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'", ImageView.class);
    target.civItemMoreItemTwoSelect = Utils.findRequiredViewAsType(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'", ImageView.class);
    target.tvItemMoreItemTwoCenterTopName = Utils.findRequiredViewAsType(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'", TextView.class);
    target.ivItemMoreItemTwoCenterTopIcon = Utils.findRequiredViewAsType(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'", ImageView.class);
    target.tvItemMoreItemTwoCenterBottomNumber = Utils.findRequiredViewAsType(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'", TextView.class);
    target.llItemMoreContentItemTwoRight = Utils.findRequiredViewAsType(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'", LinearLayout.class);
    target.mIvPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreContentItemTwoAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemMoreContentItemTwoLeftSelect = null;
    target.civItemMoreItemTwoNormal = null;
    target.civItemMoreItemTwoSelect = null;
    target.tvItemMoreItemTwoCenterTopName = null;
    target.ivItemMoreItemTwoCenterTopIcon = null;
    target.tvItemMoreItemTwoCenterBottomNumber = null;
    target.llItemMoreContentItemTwoRight = null;
    target.mIvPlayState = null;
  }
}
