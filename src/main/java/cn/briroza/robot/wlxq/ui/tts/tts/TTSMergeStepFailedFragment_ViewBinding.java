/*
 * Connects a TTSMergeStepFailedFragment to its layout. The constructor looks up four required
 * views in source and stores them in the fragment's fields. It also puts a debounced click
 * listener on the restart button that calls the fragment's onViewClicked. unbind clears the fields
 * and detaches the listener.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSMergeStepFailedFragment_ViewBinding implements Unbinder {
  private TTSMergeStepFailedFragment target;

  /**
   * The button is kept here as well as in the fragment field, so unbind can still detach the click
   * listener after nulling the fragment's references.
   */
  private View mBtnRestartMergeView;

  @UiThread
  public TTSMergeStepFailedFragment_ViewBinding(final TTSMergeStepFailedFragment target,
      View source) {
    this.target = target;

    target.mIvTtsMergeFailed = Utils.findRequiredViewAsType(source, R.id.iv_tts_merge_failed, "field 'mIvTtsMergeFailed'", ImageView.class);
    target.mTvMergrFailedTips = Utils.findRequiredViewAsType(source, R.id.tv_mergr_failed_tips, "field 'mTvMergrFailedTips'", TextView.class);
    View view;
    // The restart button is fetched once as a plain View, then reused both for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btn_restart_merge, "field 'mBtnRestartMerge' and method 'onViewClicked'");
    target.mBtnRestartMerge = Utils.castView(view, R.id.btn_restart_merge, "field 'mBtnRestartMerge'", Button.class);
    mBtnRestartMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mLlMergeFailed = Utils.findRequiredViewAsType(source, R.id.ll_merge_failed, "field 'mLlMergeFailed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSMergeStepFailedFragment target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTtsMergeFailed = null;
    target.mTvMergrFailedTips = null;
    target.mBtnRestartMerge = null;
    target.mLlMergeFailed = null;

    // Removing the listener stops a late click from calling onViewClicked on a fragment whose
    // views are already released.
    mBtnRestartMergeView.setOnClickListener(null);
    mBtnRestartMergeView = null;
  }
}
