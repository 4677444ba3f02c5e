// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.chat;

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
 * Binds a ChatGroupPersonDeleteFragment's back icon, RecyclerView and count text under the source
 * view, and forwards clicks on the icon and the text to onViewClicked. unbind nulls the three
 * fields, removes both listeners, and throws if it is repeated.
 */
public class ChatGroupPersonDeleteFragment_ViewBinding implements Unbinder {
  private ChatGroupPersonDeleteFragment target;

  private View view2131755199;

  private View view2131755622;

  @UiThread
  public ChatGroupPersonDeleteFragment_ViewBinding(final ChatGroupPersonDeleteFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description when iv_back is missing under
    // source or is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is only looked up and gets no listener, so unbind keeps no extra field for it.
    target.mRvAddDevice = Utils.findRequiredViewAsType(source, R.id.rv_add_device, "field 'mRvAddDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_count, "field 'mTvAddCount' and method 'onViewClicked'");
    target.mTvAddCount = Utils.castView(view, R.id.tv_add_count, "field 'mTvAddCount'", TextView.class);
    view2131755622 = view;
    // This shares onViewClicked with the back icon; the handler receives the clicked view to tell
    // them apart.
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
    ChatGroupPersonDeleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRvAddDevice = null;
    target.mTvAddCount = null;

    // The listeners capture the fragment, so they are removed as well as the stored views being
    // dropped.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
  }
}
