/*
 * Binds the six required views of a TTSMergeStepOneFragment's layout to its fields by id and type,
 * and clears them on unbind. No listeners are attached, so unbinding only nulls fields.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSMergeStepOneFragment_ViewBinding implements Unbinder {
  private TTSMergeStepOneFragment target;

  @UiThread
  public TTSMergeStepOneFragment_ViewBinding(TTSMergeStepOneFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type; the quoted field
    // name appears in the error message.
    target.mTvMergeProgress = Utils.findRequiredViewAsType(source, R.id.tv_merge_progress, "field 'mTvMergeProgress'", TextView.class);
    target.mPbTtsMerge = Utils.findRequiredViewAsType(source, R.id.pb_tts_merge, "field 'mPbTtsMerge'", SeekBar.class);
    target.mLlMergeIng = Utils.findRequiredViewAsType(source, R.id.ll_merge_ing, "field 'mLlMergeIng'", LinearLayout.class);
    target.mTvMergingTips = Utils.findRequiredViewAsType(source, R.id.tv_merging_tips, "field 'mTvMergingTips'", TextView.class);
    target.mIvTtsMergingFlowerL = Utils.findRequiredViewAsType(source, R.id.iv_tts_merging_flower_l, "field 'mIvTtsMergingFlowerL'", ImageView.class);
    target.mIvTtsMergingFlowerS = Utils.findRequiredViewAsType(source, R.id.iv_tts_merging_flower_s, "field 'mIvTtsMergingFlowerS'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSMergeStepOneFragment target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMergeProgress = null;
    target.mPbTtsMerge = null;
    target.mLlMergeIng = null;
    target.mTvMergingTips = null;
    target.mIvTtsMergingFlowerL = null;
    target.mIvTtsMergingFlowerS = null;
  }
}
