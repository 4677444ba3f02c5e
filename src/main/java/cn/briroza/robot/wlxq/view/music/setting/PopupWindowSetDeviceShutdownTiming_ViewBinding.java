/*
 * ButterKnife binding for the shutdown-timing popup. The constructor looks up the eight row views
 * under source and stores them in the popup's fields, and unbind sets them back to null.
 */
package cn.briroza.robot.wlxq.view.music.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class PopupWindowSetDeviceShutdownTiming_ViewBinding implements Unbinder {
  private PopupWindowSetDeviceShutdownTiming target;

  /**
   * findRequiredViewAsType fails if an id is missing or its view has another type; the quoted
   * field name goes into that error.
   */
  @UiThread
  public PopupWindowSetDeviceShutdownTiming_ViewBinding(PopupWindowSetDeviceShutdownTiming target,
      View source) {
    this.target = target;

    target.iv_15 = Utils.findRequiredViewAsType(source, R.id.iv_15, "field 'iv_15'", ImageView.class);
    target.tv_15 = Utils.findRequiredViewAsType(source, R.id.tv_15, "field 'tv_15'", TextView.class);
    target.iv_30 = Utils.findRequiredViewAsType(source, R.id.iv_30, "field 'iv_30'", ImageView.class);
    target.tv_30 = Utils.findRequiredViewAsType(source, R.id.tv_30, "field 'tv_30'", TextView.class);
    target.iv_45 = Utils.findRequiredViewAsType(source, R.id.iv_45, "field 'iv_45'", ImageView.class);
    target.tv_45 = Utils.findRequiredViewAsType(source, R.id.tv_45, "field 'tv_45'", TextView.class);
    target.iv_60 = Utils.findRequiredViewAsType(source, R.id.iv_60, "field 'iv_60'", ImageView.class);
    target.tv_60 = Utils.findRequiredViewAsType(source, R.id.tv_60, "field 'tv_60'", TextView.class);
  }

  /**
   * Works only once: it clears target first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopupWindowSetDeviceShutdownTiming target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_15 = null;
    target.tv_15 = null;
    target.iv_30 = null;
    target.tv_30 = null;
    target.iv_45 = null;
    target.tv_45 = null;
    target.iv_60 = null;
    target.tv_60 = null;
  }
}
