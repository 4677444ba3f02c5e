// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the back and edit icons, a user ListView and an add-count TextView into a
 * BindUserMgrFragment. Clicks on every one of them except the list go to the fragment's
 * onViewClicked. The constructor keeps each clickable view in a private field so unbind can detach
 * its listener later. unbind may be called once; it nulls the target first, then clears the four
 * fragment fields and the three listeners.
 */
public class BindUserMgrFragment_ViewBinding implements Unbinder {
  private BindUserMgrFragment target;

  private View view2131755199;

  private View view2131755620;

  private View view2131755622;

  @UiThread
  public BindUserMgrFragment_ViewBinding(final BindUserMgrFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when source lacks iv_back or it is not an ImageView, and then
    // none of the bindings below happen.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    // The listener captures target, so the view refers back to the fragment until unbind sets the
    // listener to null. Debouncing ignores repeat clicks until a runnable posted to the view has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edite, "field 'mIvEdite' and method 'onViewClicked'");
    target.mIvEdite = Utils.castView(view, R.id.iv_edite, "field 'mIvEdite'", ImageView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvMgrUser = Utils.findRequiredViewAsType(source, R.id.lv_mgr_user, "field 'mLvMgrUser'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = Utils.castView(view, R.id.tv_add_count, "field 'mTvAddCount'", TextView.class);
    view2131755622 = view;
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
    BindUserMgrFragment target = this.target;
    // A second call throws here because the first call already nulled target, which keeps it from
    // touching the listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvEdite = null;
    target.mLvMgrUser = null;
    target.mTvAddCount = null;

    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
  }
}
