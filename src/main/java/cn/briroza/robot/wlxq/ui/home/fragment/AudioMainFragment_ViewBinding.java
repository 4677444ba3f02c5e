/*
 * Binds the views of AudioMainFragment's layout into the fragment's fields and routes clicks on
 * six of them to the fragment's onClick and onViewClicked handlers. The constructor looks up each
 * required id under the given root view, casts it to the field's type and assigns it to the
 * target. unbind later reverses all of that. Views that have click handlers are also kept in this
 * object's own fields so unbind can detach their listeners. The constructor must run on the UI
 * thread after the layout is inflated, and unbind may be called only once.
 */
package cn.briroza.robot.wlxq.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.ExpandGridView;
import cn.briroza.robot.wlxq.view.ExpandListView;

import com.pay.unisound.mzbanner.MZBannerView;

public class AudioMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private AudioMainFragment target;

  /**
   * Kept only so unbind can remove the click listener. The other view fields below follow the same
   * pattern.
   */
  private View viewIvDeviceStatus;

  private View viewIvManageDevice;

  private View viewRlSearchBar;

  private View viewRlDeviceStatus;

  private View viewRlDevice;

  private View viewRlAddDevice;

  @UiThread
  public AudioMainFragment_ViewBinding(final AudioMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from the description string
    // if the id is missing. A layout lacking any of these ids therefore breaks construction
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_device_status, "field 'mIvDeviceStatus' and method 'onClick'");
    target.mIvDeviceStatus = Utils.castView(view, R.id.iv_device_status, "field 'mIvDeviceStatus'", ImageView.class);
    viewIvDeviceStatus = view;
    // The debouncing listener ignores further clicks, on any debounced view, until the main thread
    // has run a posted re-enable step after the current click. A fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. A view of a different class
    // fails with an exception naming the field.
    target.mIvDeviceHead = Utils.findRequiredViewAsType(source, R.id.iv_device_head, "field 'mIvDeviceHead'", ImageView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_battery, "field 'mTvDeviceBattery'", TextView.class);
    target.gv_category = Utils.findRequiredViewAsType(source, R.id.gv_category, "field 'gv_category'", ExpandGridView.class);
    target.lv_album = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lv_album'", ExpandListView.class);
    target.sv_story = Utils.findRequiredViewAsType(source, R.id.sv_story, "field 'sv_story'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_manage_device, "field 'mIvManageDevice', method 'onClick', and method 'onViewClicked'");
    target.mIvManageDevice = Utils.castView(view, R.id.iv_manage_device, "field 'mIvManageDevice'", ImageView.class);
    viewIvManageDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        // Both handlers receive each click on this view, onClick first and onViewClicked second,
        // so the second sees any state the first has changed.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_bar, "field 'mRlSearchBar' and method 'onViewClicked'");
    target.mRlSearchBar = Utils.castView(view, R.id.rl_search_bar, "field 'mRlSearchBar'", RelativeLayout.class);
    viewRlSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_status, "field 'mRlDeviceStatus' and method 'onClick'");
    target.mRlDeviceStatus = Utils.castView(view, R.id.rl_device_status, "field 'mRlDeviceStatus'", RelativeLayout.class);
    viewRlDeviceStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlDeviceBattery = Utils.findRequiredViewAsType(source, R.id.rl_device_battery, "field 'mRlDeviceBattery'", RelativeLayout.class);
    target.mRlDeviceName = Utils.findRequiredViewAsType(source, R.id.rl_device_name, "field 'mRlDeviceName'", RelativeLayout.class);
    target.mTvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'mTvAddDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'mRlDevice' and method 'onClick'");
    target.mRlDevice = Utils.castView(view, R.id.rl_device, "field 'mRlDevice'", RelativeLayout.class);
    viewRlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvManage = Utils.findRequiredViewAsType(source, R.id.iv_manage, "field 'mIvManage'", ImageView.class);
    target.mFlHeadImg = Utils.findRequiredViewAsType(source, R.id.fl_head_img, "field 'mFlHeadImg'", FrameLayout.class);
    target.mIvDeviceStatusPoint = Utils.findRequiredViewAsType(source, R.id.iv_device_status_point, "field 'mIvDeviceStatusPoint'", ImageView.class);
    target.rl_device_nobind = Utils.findRequiredViewAsType(source, R.id.rl_device_nobind, "field 'rl_device_nobind'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.mz_banner, "field 'bannerView'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_device, "field 'mRlAddDevice' and method 'onClick'");
    target.mRlAddDevice = Utils.castView(view, R.id.rl_add_device, "field 'mRlAddDevice'", RelativeLayout.class);
    viewRlAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'mTvDeviceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioMainFragment target = this.target;
    // Reading target into a local and then clearing the field lets a second unbind throw here
    // instead of running again on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the fragment no
    // longer holds these views after unbinding.
    target.mIvDeviceStatus = null;
    target.mIvDeviceHead = null;
    target.mTvDeviceName = null;
    target.mTvDeviceBattery = null;
    target.gv_category = null;
    target.lv_album = null;
    target.sv_story = null;
    target.mIvManageDevice = null;
    target.mRlSearchBar = null;
    target.mRlDeviceStatus = null;
    target.mRlDeviceBattery = null;
    target.mRlDeviceName = null;
    target.mTvAddDevice = null;
    target.mRlDevice = null;
    target.mIvManage = null;
    target.mFlHeadImg = null;
    target.mIvDeviceStatusPoint = null;
    target.rl_device_nobind = null;
    target.bannerView = null;
    target.mRlAddDevice = null;
    target.mEtSearch = null;
    target.mTvDeviceStatus = null;

    // Removing each listener breaks the view's reference to the anonymous listener, which captures
    // target. After this the views no longer keep the fragment reachable.
    viewIvDeviceStatus.setOnClickListener(null);
    viewIvDeviceStatus = null;
    viewIvManageDevice.setOnClickListener(null);
    viewIvManageDevice = null;
    viewRlSearchBar.setOnClickListener(null);
    viewRlSearchBar = null;
    viewRlDeviceStatus.setOnClickListener(null);
    viewRlDeviceStatus = null;
    viewRlDevice.setOnClickListener(null);
    viewRlDevice = null;
    viewRlAddDevice.setOnClickListener(null);
    viewRlAddDevice = null;
  }
}
