/*
 * Finds the ViewPager in the activity's window and assigns it to the activity's viewpager field;
 * unbind nulls that field and releases the activity. No listeners are set, so there is nothing
 * else to detach.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

/**
 * Binds SavePictureActivity's ViewPager (ButterKnife 8 style).
 */
public class SavePictureActivity_ViewBinding implements Unbinder {
  private SavePictureActivity target;

  @UiThread
  public SavePictureActivity_ViewBinding(SavePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavePictureActivity_ViewBinding(final SavePictureActivity target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not a ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavePictureActivity target = this.target;
    // A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
