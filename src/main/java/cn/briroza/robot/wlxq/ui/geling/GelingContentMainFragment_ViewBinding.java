/*
 * Looks up the views of a GelingContentMainFragment within a given source view and assigns them to
 * its fields, failing if any required view is absent. The llGLPull and iv_back views get debounced
 * click listeners that forward to the fragment's onViewClicked. The two clickable views are kept
 * so unbind can detach their listeners; unbind also nulls every bound field and may be called only
 * once.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class GelingContentMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private GelingContentMainFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131756065;

  private View view2131755284;

  @UiThread
  public GelingContentMainFragment_ViewBinding(final GelingContentMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type.
    target.rlvClassTitleContent = Utils.findRequiredViewAsType(source, R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'", RecyclerView.class);
    target.rlvClassificationGrade = Utils.findRequiredViewAsType(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'", RecyclerView.class);
    target.rlvClassificationVersion = Utils.findRequiredViewAsType(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'", RecyclerView.class);
    target.rlvClassificationTerm = Utils.findRequiredViewAsType(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'", RecyclerView.class);
    target.rlvClassContent = Utils.findRequiredViewAsType(source, R.id.rlvClassContent, "field 'rlvClassContent'", RecyclerView.class);
    target.llGLClassification = Utils.findRequiredViewAsType(source, R.id.llGLClassification, "field 'llGLClassification'", LinearLayout.class);
    target.imgGLPull = Utils.findRequiredViewAsType(source, R.id.imgGLPull, "field 'imgGLPull'", ImageView.class);
    // The same view fills the field and takes the click listener; the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onViewClicked'");
    target.llGLPull = Utils.castView(view, R.id.llGLPull, "field 'llGLPull'", LinearLayout.class);
    view2131756065 = view;
    // Debouncing drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755284 = view;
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
    GelingContentMainFragment target = this.target;
    // Calling unbind twice throws here rather than failing with a null pointer later.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvClassTitleContent = null;
    target.rlvClassificationGrade = null;
    target.rlvClassificationVersion = null;
    target.rlvClassificationTerm = null;
    target.rlvClassContent = null;
    target.llGLClassification = null;
    target.imgGLPull = null;
    target.llGLPull = null;
    target.tv_empty_content = null;
    target.iv_back = null;

    // Removing the listeners stops the views from holding on to the target after unbinding.
    view2131756065.setOnClickListener(null);
    view2131756065 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
  }
}
