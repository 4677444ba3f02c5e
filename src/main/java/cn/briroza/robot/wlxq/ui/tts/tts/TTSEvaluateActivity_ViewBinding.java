/*
 * Binds TTSEvaluateActivity's annotated view fields to views looked up by id in the given source
 * view, and wires the commit button to onViewClicked through a debouncing click listener. The
 * constructor must run after the layout has been inflated. unbind clears every bound field and the
 * click listener, and can only be called once because a second call throws.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.RatingBar;

import com.zhy.view.flowlayout.TagFlowLayout;

public class TTSEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private TTSEvaluateActivity target;

  /**
   * Kept so that unbind can still remove the click listener after the target's button field has
   * been cleared.
   */
  private View btnCommitAdviceView;

  @UiThread
  public TTSEvaluateActivity_ViewBinding(final TTSEvaluateActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it has the wrong type; the quoted description is
    // used in that error message.
    target.mRbEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'mRbEvaluate'", RatingBar.class);
    target.mTvCommitAdvice = Utils.findRequiredViewAsType(source, R.id.tv_commit_advice, "field 'mTvCommitAdvice'", TextView.class);
    target.mEtAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'mEtAdvice'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_commit_advice, "field 'mBtnCommitAdvice' and method 'onViewClicked'");
    target.mBtnCommitAdvice = Utils.castView(view, R.id.btn_commit_advice, "field 'mBtnCommitAdvice'", Button.class);
    btnCommitAdviceView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_layout, "field 'mLlMainLayout'", LinearLayout.class);
    target.mTvEvaluateContent = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_content, "field 'mTvEvaluateContent'", TextView.class);
    target.mRlEvaluate = Utils.findRequiredViewAsType(source, R.id.rl_evaluate, "field 'mRlEvaluate'", RelativeLayout.class);
    target.mLlEvaluateComplete = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_complete, "field 'mLlEvaluateComplete'", LinearLayout.class);
    target.mTflEvaluate = Utils.findRequiredViewAsType(source, R.id.tfl_evaluate, "field 'mTflEvaluate'", TagFlowLayout.class);
    target.mTvEvaluateTips = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_tips, "field 'mTvEvaluateTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSEvaluateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbEvaluate = null;
    target.mTvCommitAdvice = null;
    target.mEtAdvice = null;
    target.mBtnCommitAdvice = null;
    target.mLlMainLayout = null;
    target.mTvEvaluateContent = null;
    target.mRlEvaluate = null;
    target.mLlEvaluateComplete = null;
    target.mTflEvaluate = null;
    target.mTvEvaluateTips = null;

    // The listener is removed through the retained reference, which releases the handler that
    // points back to the target.
    btnCommitAdviceView.setOnClickListener(null);
    btnCommitAdviceView = null;
  }
}
