/*
 * Fills ConfigNetMainFragment's view fields from the inflated layout and sends clicks on its two
 * text views to onViewClicked. Each lookup is required, so a missing view or a view of the wrong
 * type stops binding with an error that names the field. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind clears the fields and listeners
 * and may run only once.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class ConfigNetMainFragment_ViewBinding implements Unbinder {
  private ConfigNetMainFragment target;

  /**
   * Kept so that unbind can detach the click listeners it attached.
   */
  private View viewConfigureWifi;
  private View viewConfigureNetworkHelp;

  @UiThread
  public ConfigNetMainFragment_ViewBinding(final ConfigNetMainFragment target, View source) {
    this.target = target;

    target.mRbUseWifi = Utils.findRequiredViewAsType(source, R.id.rb_use_wifi, "field 'mRbUseWifi'", RadioButton.class);
    target.mRbUseAp = Utils.findRequiredViewAsType(source, R.id.rb_use_ap, "field 'mRbUseAp'", RadioButton.class);
    target.mFlConfigNet = Utils.findRequiredViewAsType(source, R.id.fl_config_net, "field 'mFlConfigNet'", FrameLayout.class);
    target.mRgSwitchMode = Utils.findRequiredViewAsType(source, R.id.rg_switch_mode, "field 'mRgSwitchMode'", RadioGroup.class);
    View view;
    // The description names the field and the method so that a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.tv_configure_wifi, "field 'mTvConfigureWifi' and method 'onViewClicked'");
    target.mTvConfigureWifi = Utils.castView(view, R.id.tv_configure_wifi, "field 'mTvConfigureWifi'", TextView.class);
    viewConfigureWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp' and method 'onViewClicked'");
    target.mTvConfigureNetworkHelp = Utils.castView(view, R.id.tv_configure_network_help, "field 'mTvConfigureNetworkHelp'", TextView.class);
    viewConfigureNetworkHelp = view;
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
    ConfigNetMainFragment target = this.target;
    // target is nulled below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbUseWifi = null;
    target.mRbUseAp = null;
    target.mFlConfigNet = null;
    target.mRgSwitchMode = null;
    target.mTvConfigureWifi = null;
    target.mTvConfigureNetworkHelp = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    viewConfigureWifi.setOnClickListener(null);
    viewConfigureWifi = null;
    viewConfigureNetworkHelp.setOnClickListener(null);
    viewConfigureNetworkHelp = null;
  }
}
