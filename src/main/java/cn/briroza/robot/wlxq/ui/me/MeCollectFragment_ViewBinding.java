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
import com.andview.refreshview.XRefreshView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the collection RecyclerView, an empty-content text, a back icon, a device-status icon and
 * an XRefreshView into a MeCollectFragment. Clicks on the back icon and on rl_device_status are
 * sent to onViewClicked. rl_device_status is bound only for its click, so no fragment field
 * receives it and the binder's private field is its only handle. unbind may run once and clears
 * the five fields and the two listeners.
 */
public class MeCollectFragment_ViewBinding implements Unbinder {
  private MeCollectFragment target;

  private View view2131755199;

  private View view2131755733;

  @UiThread
  public MeCollectFragment_ViewBinding(final MeCollectFragment target, View source) {
    this.target = target;

    View view;
    target.rlvMeCollectMain = Utils.findRequiredViewAsType(source, R.id.rlvMeCollectMain, "field 'rlvMeCollectMain'", RecyclerView.class);
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_device_status = Utils.findRequiredViewAsType(source, R.id.iv_device_status, "field 'iv_device_status'", ImageView.class);
    // The cast is to com.andview.refreshview.XRefreshView, so the xrv_refresh element in the
    // layout must be that class or a subclass.
    target.mXrvRefresh = Utils.findRequiredViewAsType(source, R.id.xrv_refresh, "field 'mXrvRefresh'", XRefreshView.class);
    // Only the method is named in the description because no field is assigned, so a missing view
    // fails with a message about onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_device_status, "method 'onViewClicked'");
    view2131755733 = view;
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
    MeCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvMeCollectMain = null;
    target.tv_empty_content = null;
    target.iv_back = null;
    target.iv_device_status = null;
    target.mXrvRefresh = null;

    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755733.setOnClickListener(null);
    view2131755733 = null;
  }
}
