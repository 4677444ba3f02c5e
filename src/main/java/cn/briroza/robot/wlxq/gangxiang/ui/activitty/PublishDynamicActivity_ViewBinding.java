/*
 * Butter Knife binding that sets PublishDynamicActivity's mPictureGv to the view with id
 * staticGridView, found under the window's decor view by default. unbind() clears the field and
 * the target reference.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.widght.StaticGridView;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  private PublishDynamicActivity target;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target, View source) {
    this.target = target;

    target.mPictureGv = Utils.findRequiredViewAsType(source, R.id.staticGridView, "field 'mPictureGv'", StaticGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishDynamicActivity target = this.target;
    // A second unbind() call throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureGv = null;
  }
}
