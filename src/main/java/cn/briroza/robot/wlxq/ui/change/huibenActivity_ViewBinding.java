/*
 * Binds the picture-book activity's BridgeWebView and root layout by id, and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as the lookup root.
 * Each lookup uses findRequiredViewAsType, which throws when the id is missing or the view has
 * another type.
 */
package cn.briroza.robot.wlxq.ui.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class huibenActivity_ViewBinding implements Unbinder {
  private huibenActivity target;

  @UiThread
  public huibenActivity_ViewBinding(huibenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public huibenActivity_ViewBinding(huibenActivity target, View source) {
    this.target = target;

    target.webhuiben = Utils.findRequiredViewAsType(source, R.id.webhuiben, "field 'webhuiben'", BridgeWebView.class);
    target.activityHuiben = Utils.findRequiredViewAsType(source, R.id.activity_huiben, "field 'activityHuiben'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    huibenActivity target = this.target;
    // Unbinding works once: the target reference is dropped first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webhuiben = null;
    target.activityHuiben = null;
  }
}
