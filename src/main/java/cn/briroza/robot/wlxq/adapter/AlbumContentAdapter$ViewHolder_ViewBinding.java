/*
 * Fills each of the eight view fields of an AlbumContentAdapter.ViewHolder from the source view by
 * resource id; unbind later sets them all back to null. Every lookup is required, so a missing id
 * makes the ButterKnife helper throw, with the quoted field description in its message. Each
 * binding can be unbound once; a second call throws IllegalStateException.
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

public class AlbumContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumContentAdapter.ViewHolder target;

  @UiThread
  public AlbumContentAdapter$ViewHolder_ViewBinding(AlbumContentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // This field is typed as plain View, so no cast type is passed. The others go through
    // findRequiredViewAsType, which also casts to the given class.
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
    // The target is cleared before the fields are nulled, so a repeat call finds null and throws
    // instead of touching a released holder.
    AlbumContentAdapter.ViewHolder target = this.target;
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
