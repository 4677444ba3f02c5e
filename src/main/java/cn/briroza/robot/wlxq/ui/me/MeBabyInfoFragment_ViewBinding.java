// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a RecyclerView and four clickable views (title edit icon, add text, back icon, confirm
 * text) into a MeBabyInfoFragment. Each click goes to onViewClicked through a debouncing listener.
 * The constructor must run on the main thread and fails with IllegalStateException on the first
 * missing or mistyped view. unbind, allowed once, nulls the target reference, the five target
 * fields and the four listeners, so the views no longer keep the fragment reachable.
 */
public class MeBabyInfoFragment_ViewBinding implements Unbinder {
  private MeBabyInfoFragment target;

  private View view2131755788;

  private View view2131755789;

  private View view2131755199;

  private View view2131755665;

  @UiThread
  public MeBabyInfoFragment_ViewBinding(final MeBabyInfoFragment target, View source) {
    this.target = target;

    View view;
    // The RecyclerView is stored but gets no listener, so it has no private view field and unbind
    // only nulls the target's field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgMeBabyTitleEdit, "field 'imgMeBabyTitleEdit' and method 'onViewClicked'");
    target.imgMeBabyTitleEdit = Utils.castView(view, R.id.imgMeBabyTitleEdit, "field 'imgMeBabyTitleEdit'", ImageView.class);
    view2131755788 = view;
    // Each listener captures target. Removing it in unbind stops the view from holding the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd' and method 'onViewClicked'");
    target.tvMeBabyAdd = Utils.castView(view, R.id.tvMeBabyAdd, "field 'tvMeBabyAdd'", TextView.class);
    view2131755789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131755665 = view;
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
    // Reading target into a local before nulling the field lets the rest of the method clear the
    // fragment, while any later call sees null and throws.
    MeBabyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgMeBabyTitleEdit = null;
    target.tvMeBabyAdd = null;
    target.iv_back = null;
    target.tv_confirm = null;

    view2131755788.setOnClickListener(null);
    view2131755788 = null;
    view2131755789.setOnClickListener(null);
    view2131755789 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
  }
}
