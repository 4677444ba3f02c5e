// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seven views of a SelectActivity: clicks on x7, x7max, x7zhijia, x7huiben and tv go to
 * onClick, and two container views are only stored. The views are found under a given root, or
 * under the window's decor view. unbind clears the activity's fields and detaches the five
 * listeners, and it may run only once.
 */
public class SelectActivity_ViewBinding implements Unbinder {
  private SelectActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the other four view fields do the same
   * for their views.
   */
  private View view2131755374;

  private View view2131755376;

  private View view2131755378;

  private View view2131755380;

  private View view2131755382;

  @UiThread
  public SelectActivity_ViewBinding(SelectActivity target) {
    // This form searches the whole window, so it must run after setContentView has put the layout
    // into the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // missing under source, and castView throws if the view is not the named type.
    view = Utils.findRequiredView(source, R.id.x7, "field 'x7' and method 'onClick'");
    target.x7 = Utils.castView(view, R.id.x7, "field 'x7'", RelativeLayout.class);
    view2131755374 = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives, on this or any other
    // bound view, before the reset posted by the last accepted click has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x7max, "field 'x7max' and method 'onClick'");
    target.x7max = Utils.castView(view, R.id.x7max, "field 'x7max'", RelativeLayout.class);
    view2131755376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x7zhijia, "field 'x7zhijia' and method 'onClick'");
    target.x7zhijia = Utils.castView(view, R.id.x7zhijia, "field 'x7zhijia'", RelativeLayout.class);
    view2131755378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x7huiben, "field 'x7huiben', method 'onClick', and method 'onClick'");
    target.x7huiben = Utils.castView(view, R.id.x7huiben, "field 'x7huiben'", RelativeLayout.class);
    view2131755380 = view;
    // A click on x7huiben calls both overloads in order, onClick(View) first and then the
    // no-argument onClick, so the second call sees any state the first one set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv, "field 'tv'", TextView.class);
    view2131755382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener, so they need no extra field for unbind.
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.activitySelect = Utils.findRequiredViewAsType(source, R.id.activity_select, "field 'activitySelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x7 = null;
    target.x7max = null;
    target.x7zhijia = null;
    target.x7huiben = null;
    target.tv = null;
    target.layoutFragment = null;
    target.activitySelect = null;

    // Each listener captures the activity, so listeners are cleared along with the stored view
    // references.
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
    view2131755376.setOnClickListener(null);
    view2131755376 = null;
    view2131755378.setOnClickListener(null);
    view2131755378 = null;
    view2131755380.setOnClickListener(null);
    view2131755380 = null;
    view2131755382.setOnClickListener(null);
    view2131755382 = null;
  }
}
