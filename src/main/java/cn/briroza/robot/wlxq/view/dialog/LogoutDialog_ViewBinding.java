// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LogoutDialog's cancel and confirm text views and its edit field, and sends clicks on all
 * three to target.onViewClicked; unbind clears both the fields and the listeners.
 */
public class LogoutDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null so that a repeat call can be
   * detected.
   */
  private LogoutDialog target;

  /**
   * Each saved view is kept only so that unbind can take its click listener off.
   */
  private View view2131755520;

  private View view2131755521;

  private View view2131755522;

  @UiThread
  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel' and method 'onViewClicked'");
    target.mTvGroupRenameCancel = Utils.castView(view, R.id.tv_group_rename_cancel, "field 'mTvGroupRenameCancel'", TextView.class);
    view2131755520 = view;
    // Every listener forwards the clicked view to the single onViewClicked method, so that method
    // is what tells the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit field is also wired to onViewClicked here, so taps on it reach the same handler as
    // the two text views.
    view = Utils.findRequiredView(source, R.id.et_group_rename, "field 'mEtGroupRename' and method 'onViewClicked'");
    target.mEtGroupRename = Utils.castView(view, R.id.et_group_rename, "field 'mEtGroupRename'", EditText.class);
    view2131755521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm' and method 'onViewClicked'");
    target.mTvGroupRenameConfirm = Utils.castView(view, R.id.tv_group_rename_confirm, "field 'mTvGroupRenameConfirm'", TextView.class);
    view2131755522 = view;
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
    LogoutDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupRenameCancel = null;
    target.mEtGroupRename = null;
    target.mTvGroupRenameConfirm = null;

    // The listeners are detached from the saved views because each anonymous listener holds
    // target.
    view2131755520.setOnClickListener(null);
    view2131755520 = null;
    view2131755521.setOnClickListener(null);
    view2131755521 = null;
    view2131755522.setOnClickListener(null);
    view2131755522 = null;
  }
}
