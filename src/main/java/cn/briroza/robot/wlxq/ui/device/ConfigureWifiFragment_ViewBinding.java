/*
 * Looks up the Wi-Fi configuration views in a root view, stores them in the fields of a
 * ConfigureWifiFragment, and sends clicks on four of them to that fragment's single onClick
 * method. The constructor does all the binding in one pass, and unbind undoes it. The two must run
 * in that order and unbind only once, because the held target is the only record of whether the
 * bindings are still live.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class ConfigureWifiFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. Set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private ConfigureWifiFragment target;

  /**
   * This and the three View fields below keep the clickable views so unbind can remove their
   * listeners after the fragment's own fields are cleared.
   */
  private View viewBtnNext;

  private View viewIvWifiExpand;

  private View viewBtnShowPasswd;

  private View viewIvWifiFold;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has the wrong
   * type. The quoted description names the field in that message, so a layout change fails here
   * rather than later with a null field.
   */
  @UiThread
  public ConfigureWifiFragment_ViewBinding(final ConfigureWifiFragment target, View source) {
    this.target = target;

    View view;
    target.mEtWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mEtWifiName'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mLvWifiList = Utils.findRequiredViewAsType(source, R.id.lv_wifi_list, "field 'mLvWifiList'", ListView.class);
    target.mTvWifiInput = Utils.findRequiredViewAsType(source, R.id.tv_wifi_input_expand, "field 'mTvWifiInput'", TextView.class);
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    // Clickable views are first fetched as plain View so the same instance can be cast for the
    // field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_configure_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_configure_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // ButterKnife's debouncing listener ignores further clicks until a runnable posted after the
    // first click has run, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlExpand = Utils.findRequiredViewAsType(source, R.id.rl_configure_ssid_expand, "field 'mRlExpand'", RelativeLayout.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    // The expand and fold icons both call the same onClick, so the fragment must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.iv_wifi_expand, "field 'mIvWifiExpand' and method 'onClick'");
    target.mIvWifiExpand = Utils.castView(view, R.id.iv_wifi_expand, "field 'mIvWifiExpand'", ImageView.class);
    viewIvWifiExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlConfigureSsid = Utils.findRequiredViewAsType(source, R.id.rl_configure_ssid, "field 'mRlConfigureSsid'", RelativeLayout.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_show_passwd, "field 'mBtnShowPasswd' and method 'onClick'");
    target.mBtnShowPasswd = Utils.castView(view, R.id.btn_show_passwd, "field 'mBtnShowPasswd'", ImageView.class);
    viewBtnShowPasswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlConfigurePassword = Utils.findRequiredViewAsType(source, R.id.rl_configure_password, "field 'mRlConfigurePassword'", RelativeLayout.class);
    target.mTvWifiNameExpand = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name_expand, "field 'mTvWifiNameExpand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi_fold, "field 'mIvWifiFold' and method 'onClick'");
    target.mIvWifiFold = Utils.castView(view, R.id.iv_wifi_fold, "field 'mIvWifiFold'", ImageView.class);
    viewIvWifiFold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvWifiInputChoose = Utils.findRequiredViewAsType(source, R.id.tv_wifi_input_choose, "field 'mTvWifiInputChoose'", TextView.class);
  }

  /**
   * Reads target into a local before nulling the field, so the rest of the method still reaches
   * the fragment while any later call sees null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfigureWifiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtWifiName = null;
    target.mEtPassword = null;
    target.mLvWifiList = null;
    target.mTvWifiInput = null;
    target.mLlInput = null;
    target.mBtnNext = null;
    target.mRlExpand = null;
    target.mTvWifiName = null;
    target.mIvWifiExpand = null;
    target.mRlConfigureSsid = null;
    target.mTvPassword = null;
    target.mBtnShowPasswd = null;
    target.mRlConfigurePassword = null;
    target.mTvWifiNameExpand = null;
    target.mIvWifiFold = null;
    target.mTvWifiInputChoose = null;

    // The anonymous listeners capture the final target parameter, so leaving them on the views
    // would keep the fragment reachable through its views.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewIvWifiExpand.setOnClickListener(null);
    viewIvWifiExpand = null;
    viewBtnShowPasswd.setOnClickListener(null);
    viewBtnShowPasswd = null;
    viewIvWifiFold.setOnClickListener(null);
    viewIvWifiFold = null;
  }
}
