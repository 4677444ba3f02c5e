/*
 * Fills the seven view fields of the collect and recent list's row holder with views looked up by
 * id in the inflated row, and nulls them again on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name with "_ViewBinding" appended, so the
 * class name has to keep that form.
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

public class MeCollectAndRecentAdapter$MeCollectItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  private MeCollectAndRecentAdapter.MeCollectItemViewHolder target;

  @UiThread
  public MeCollectAndRecentAdapter$MeCollectItemViewHolder_ViewBinding(MeCollectAndRecentAdapter.MeCollectItemViewHolder target, View source) {
    this.target = target;

    // Looked up without a cast because the holder declares this field as a plain View; each lookup
    // throws if the id is absent from the row layout and names the field in the message, and the
    // typed lookups below also fail on a view of another type.
    target.llItemMoreContentItemTwoLeftSelect = Utils.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
    target.civItemMoreItemTwoNormal = Utils.findRequiredViewAsType(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'", ImageView.class);
    target.civItemMoreItemTwoSelect = Utils.findRequiredViewAsType(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'", ImageView.class);
    target.tvItemMoreItemTwoCenterTopName = Utils.findRequiredViewAsType(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'", TextView.class);
    target.ivItemMoreItemTwoCenterTopIcon = Utils.findRequiredViewAsType(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'", ImageView.class);
    target.llItemMoreContentItemTwoRight = Utils.findRequiredViewAsType(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'", LinearLayout.class);
    target.mIvPlayState = Utils.findRequiredViewAsType(source, R.id.iv_play_state, "field 'mIvPlayState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCollectAndRecentAdapter.MeCollectItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemMoreContentItemTwoLeftSelect = null;
    target.civItemMoreItemTwoNormal = null;
    target.civItemMoreItemTwoSelect = null;
    target.tvItemMoreItemTwoCenterTopName = null;
    target.ivItemMoreItemTwoCenterTopIcon = null;
    target.llItemMoreContentItemTwoRight = null;
    target.mIvPlayState = null;
  }
}
