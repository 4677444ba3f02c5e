/*
 * Wires XimalayaFragment's layout views into the fragment's own fields and sends clicks on five of
 * them to target.onViewClicked. The constructor looks up each view in source by id, checks its
 * type and stores it in the matching target field. The five clickable views are also kept in
 * private fields of this class so that unbind can detach their listeners later. The order of calls
 * is fixed: construct once with the inflated view, then unbind once; a second unbind throws
 * IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class XimalayaFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released, and that is what unbind checks before it does anything.
   */
  private XimalayaFragment target;

  /**
   * The five views that received click listeners are kept in these fields only so that unbind can
   * detach those listeners; nothing else in this class reads them.
   */
  private View view2131755284;

  private View view2131756061;

  private View view2131756288;

  private View view2131756293;

  private View view2131756294;

  /**
   * Must run on the UI thread after source has been inflated. Every lookup is required, so a
   * layout missing any of these ids makes construction throw rather than leave a field null.
   */
  @UiThread
  public XimalayaFragment_ViewBinding(final XimalayaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description string in its message
    // when the id is absent. castView does the same when the view is not of the requested type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131755284 = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished with the first. All five listeners forward to the same method, which must tell the
    // views apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceStatus = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'ivDeviceStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_status, "field 'rlDeviceStatus' and method 'onViewClicked'");
    target.rlDeviceStatus = Utils.castView(view, R.id.rl_device_status, "field 'rlDeviceStatus'", RelativeLayout.class);
    view2131756061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMeBabyTitle = Utils.findRequiredViewAsType(source, R.id.rlMeBabyTitle, "field 'rlMeBabyTitle'", RelativeLayout.class);
    target.ximalayaTab = Utils.findRequiredViewAsType(source, R.id.ximalaya_tab, "field 'ximalayaTab'", TabLayout.class);
    target.imgXimalayaSearch = Utils.findRequiredViewAsType(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'", ImageView.class);
    target.editFragmentSearchInput = Utils.findRequiredViewAsType(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = Utils.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'", RelativeLayout.class);
    view2131756288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = Utils.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'", TextView.class);
    view2131756293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = Utils.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'", TextView.class);
    view2131756294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXiMaLaYaMore = Utils.findRequiredViewAsType(source, R.id.llXiMaLaYaMore, "field 'llXiMaLaYaMore'", LinearLayout.class);
    target.ximalayaPager = Utils.findRequiredViewAsType(source, R.id.ximalaya_pager, "field 'ximalayaPager'", ViewPager.class);
  }

  /**
   * Releases the fragment's views so this binding no longer holds them; it may run only once per
   * binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    XimalayaFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.ivBack = null;
    target.ivDeviceStatus = null;
    target.rlDeviceStatus = null;
    target.rlMeBabyTitle = null;
    target.ximalayaTab = null;
    target.imgXimalayaSearch = null;
    target.editFragmentSearchInput = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.llXiMaLaYaMore = null;
    target.ximalayaPager = null;

    // Listeners are removed through the saved views, not through target, because target's fields
    // were set to null just above.
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131756061.setOnClickListener(null);
    view2131756061 = null;
    view2131756288.setOnClickListener(null);
    view2131756288 = null;
    view2131756293.setOnClickListener(null);
    view2131756293 = null;
    view2131756294.setOnClickListener(null);
    view2131756294 = null;
  }
}
