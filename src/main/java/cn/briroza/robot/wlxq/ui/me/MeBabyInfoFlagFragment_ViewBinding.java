// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import com.google.android.flexbox.FlexboxLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a FlexboxLayout, a flush row, a back icon and a confirm text from source into a
 * MeBabyInfoFlagFragment, and sends clicks on the last three to onViewClicked. Each clickable view
 * is kept in a private field so unbind can clear its listener after nulling the target's fields.
 * unbind runs at most once. The three listeners share one handler, so the fragment must tell them
 * apart by the view it receives.
 */
public class MeBabyInfoFlagFragment_ViewBinding implements Unbinder {
  private MeBabyInfoFlagFragment target;

  private View view2131755800;

  private View view2131755199;

  private View view2131755665;

  @UiThread
  public MeBabyInfoFlagFragment_ViewBinding(final MeBabyInfoFlagFragment target, View source) {
    this.target = target;

    View view;
    // The flexbox container takes no click, so only the find-and-cast is needed and it gets no
    // private view field.
    target.fblMeBabyChooseFlag = Utils.findRequiredViewAsType(source, R.id.fblMeBabyChooseFlag, "field 'fblMeBabyChooseFlag'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush' and method 'onViewClicked'");
    target.rlMeBabyFlagFlush = Utils.castView(view, R.id.rlMeBabyFlagFlush, "field 'rlMeBabyFlagFlush'", RelativeLayout.class);
    view2131755800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids iv_back and tv_confirm also appear in other bindings. The lookup searches only under
    // this source view, so each fragment's layout resolves its own.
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
    MeBabyInfoFlagFragment target = this.target;
    // The null check makes a second unbind throw IllegalStateException rather than call
    // setOnClickListener on view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fblMeBabyChooseFlag = null;
    target.rlMeBabyFlagFlush = null;
    target.iv_back = null;
    target.tv_confirm = null;

    view2131755800.setOnClickListener(null);
    view2131755800 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
  }
}
