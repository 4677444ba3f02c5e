/*
 * Binds MeAboutFragment's views from its inflated layout and routes taps on the two rows to
 * onViewClicked, through click listeners that ignore rapid repeat taps. The constructor looks up
 * each required view by id and assigns it to the fragment's field. unbind reverses this once: it
 * nulls the fields and detaches the listeners, and a second call throws.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class MeAboutFragment_ViewBinding implements Unbinder {
  private MeAboutFragment target;

  /**
   * The two clickable rows are kept so that unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View checkUpdateView;
  private View versionIntroductionView;

  @UiThread
  public MeAboutFragment_ViewBinding(final MeAboutFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable row is looked up once, cast and stored, then given a listener that forwards
    // the tapped view to onViewClicked, which picks the action by view id.
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'mRlCheckUpdate' and method 'onViewClicked'");
    target.mRlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'mRlCheckUpdate'", RelativeLayout.class);
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_introduction, "field 'mRlVersionIntroduction' and method 'onViewClicked'");
    target.mRlVersionIntroduction = Utils.castView(view, R.id.rl_version_introduction, "field 'mRlVersionIntroduction'", RelativeLayout.class);
    versionIntroductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only display text or icons, so they are just looked up by type and
    // assigned.
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
    target.mTvNewest = Utils.findRequiredViewAsType(source, R.id.tv_newest, "field 'mTvNewest'", TextView.class);
    target.mIvNewestRight = Utils.findRequiredViewAsType(source, R.id.iv_newest_right, "field 'mIvNewestRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeAboutFragment target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind fails here
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCheckUpdate = null;
    target.mRlVersionIntroduction = null;
    target.mTvVersion = null;
    target.mTvNewVersion = null;
    target.mTvNewest = null;
    target.mIvNewestRight = null;

    // Removing the listeners stops the rows from calling back into the fragment after unbinding.
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    versionIntroductionView.setOnClickListener(null);
    versionIntroductionView = null;
  }
}
