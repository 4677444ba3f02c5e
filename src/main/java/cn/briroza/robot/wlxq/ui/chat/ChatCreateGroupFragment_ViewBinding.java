// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the delete icon, group name field and create button of a ChatCreateGroupFragment under a
 * given source view, and sends clicks on the icon and the button to onViewClicked. unbind clears
 * the three fields and both listeners, and it may run only once.
 */
public class ChatCreateGroupFragment_ViewBinding implements Unbinder {
  private ChatCreateGroupFragment target;

  private View view2131755614;

  private View view2131755630;

  @UiThread
  public ChatCreateGroupFragment_ViewBinding(final ChatCreateGroupFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description if source lacks iv_delete; castView
    // also throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view2131755614 = view;
    // Both listeners pass on the clicked view, so onViewClicked tells the icon from the button by
    // that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text is only looked up and gets no listener.
    target.mEtGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'mEtGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = Utils.castView(view, R.id.btn_create, "field 'mBtnCreate'", Button.class);
    view2131755630 = view;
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
    ChatCreateGroupFragment target = this.target;
    // Rejects a second unbind before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDelete = null;
    target.mEtGroupName = null;
    target.mBtnCreate = null;

    view2131755614.setOnClickListener(null);
    view2131755614 = null;
    view2131755630.setOnClickListener(null);
    view2131755630 = null;
  }
}
