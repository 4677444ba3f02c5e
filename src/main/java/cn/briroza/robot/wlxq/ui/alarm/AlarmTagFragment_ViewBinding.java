// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Finds four views of an AlarmTagFragment under the given source view and stores them in its
 * fields, then sends clicks on three of them to onViewClicked; unbind reverses all of it. The
 * constructor needs the fragment's inflated view tree, and unbind may run only once.
 */
public class AlarmTagFragment_ViewBinding implements Unbinder {
  private AlarmTagFragment target;

  private View view2131755199;

  private View view2131755434;

  private View view2131755614;

  @UiThread
  public AlarmTagFragment_ViewBinding(final AlarmTagFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with the quoted description as the message,
    // when source has no iv_back view; castView throws the same way when the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    // The clicked view is passed through, so onViewClicked has to tell the three clickable views
    // apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    view2131755434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so unbind only nulls its field.
    target.mEtTagName = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'mEtTagName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view2131755614 = view;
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
    AlarmTagFragment target = this.target;
    // Stops a second unbind, which would otherwise reach view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvComplete = null;
    target.mEtTagName = null;
    target.mIvDelete = null;

    // Each listener captures the fragment, so leaving one on a view that outlives the binding
    // would keep the fragment reachable.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755614.setOnClickListener(null);
    view2131755614 = null;
  }
}
