/*
 * Connects GeLingFragment's annotated fields and its onclick handler to views in the inflated
 * layout. The constructor looks up each required view by id and casts it to the field's type. For
 * the three clickable views, it attaches a DebouncingOnClickListener that forwards to
 * target.onclick, and keeps those views so the listeners can be removed later. unbind sets the
 * fragment's view fields to null, detaches the listeners and clears the target; a second call
 * throws IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class GeLingFragment_ViewBinding implements Unbinder {
  private GeLingFragment target;

  private View llGLPullView;
  private View rlDeviceStatusView;
  private View ivBackView;

  @UiThread
  public GeLingFragment_ViewBinding(final GeLingFragment target, View source) {
    this.target = target;

    View view;
    target.gelingTab = Utils.findRequiredViewAsType(source, R.id.geling_tab, "field 'gelingTab'", TabLayout.class);
    target.imgGLPull = Utils.findRequiredViewAsType(source, R.id.imgGLPull, "field 'imgGLPull'", ImageView.class);
    // llGLPull is both a bound field and a click source, so one lookup serves both, and the
    // description names both for the missing-view error.
    view = Utils.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onclick'");
    target.llGLPull = Utils.castView(view, R.id.llGLPull, "field 'llGLPull'", LinearLayout.class);
    llGLPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.gelingPager = Utils.findRequiredViewAsType(source, R.id.geling_pager, "field 'gelingPager'", ViewPager.class);
    target.gelingTabLayout = Utils.findRequiredViewAsType(source, R.id.geling_tab_layout, "field 'gelingTabLayout'", RelativeLayout.class);
    target.rlvClassificationGrade = Utils.findRequiredViewAsType(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'", RecyclerView.class);
    target.rlvClassificationVersion = Utils.findRequiredViewAsType(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'", RecyclerView.class);
    target.rlvClassificationTerm = Utils.findRequiredViewAsType(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'", RecyclerView.class);
    target.llGLClassification = Utils.findRequiredViewAsType(source, R.id.llGLClassification, "field 'llGLClassification'", LinearLayout.class);
    // These two views only receive clicks, so they are kept here but not written to the fragment.
    view = Utils.findRequiredView(source, R.id.rl_device_status, "method 'onclick'");
    rlDeviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GeLingFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gelingTab = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.gelingPager = null;
    target.gelingTabLayout = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.llGLClassification = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // captured.
    llGLPullView.setOnClickListener(null);
    llGLPullView = null;
    rlDeviceStatusView.setOnClickListener(null);
    rlDeviceStatusView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
