/*
 * Binds the story-record fragment's views and clicks for ButterKnife. The constructor finds each
 * required view in the source view, casts it to the field's type and assigns it on the target. It
 * gives six views a debouncing click listener that forwards to onViewClicked, and it keeps those
 * views so unbind can detach their listeners. unbind clears every field and listener and may be
 * called only once.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.CountTimeView;
import cn.briroza.robot.wlxq.view.MicView;
import cn.briroza.robot.wlxq.view.loadview.AVLoadingIndicatorView;

public class TTSStoryRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment and is cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TTSStoryRecordFragment target;

  /**
   * Views that carry a click listener, kept only so unbind can remove each listener.
   */
  private View viewRerecord;
  private View viewPlay;
  private View viewRecordEnd;
  private View viewNext;
  private View viewCollectEnd;
  private View viewRecordAction;

  @UiThread
  public TTSStoryRecordFragment_ViewBinding(final TTSStoryRecordFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field in the message, if the id is missing from the
    // layout or has the wrong type.
    target.mTvRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_record_content, "field 'mTvRecordContent'", TextView.class);
    target.mTvTtsRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_tts_record_tips, "field 'mTvTtsRecordTips'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", CountTimeView.class);
    // For a view that has both a field and a click handler, the view is first found as a plain
    // View, then cast for the field, and then reused for the listener.
    View view = Utils.findRequiredView(source, R.id.iv_tts_story_rerecord, "field 'mIvTtsStoryRerecord' and method 'onViewClicked'");
    target.mIvTtsStoryRerecord = Utils.castView(view, R.id.iv_tts_story_rerecord, "field 'mIvTtsStoryRerecord'", TextView.class);
    viewRerecord = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // rapid double taps on the mic or play button do not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tts_story_play, "field 'mIvTtsStoryPlay' and method 'onViewClicked'");
    target.mIvTtsStoryPlay = Utils.castView(view, R.id.iv_tts_story_play, "field 'mIvTtsStoryPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_record_end is bound both as a field and as a click source, even though onViewClicked has
    // no case for it.
    view = Utils.findRequiredView(source, R.id.rl_record_end, "field 'mRlRecordEnd' and method 'onViewClicked'");
    target.mRlRecordEnd = Utils.castView(view, R.id.rl_record_end, "field 'mRlRecordEnd'", RelativeLayout.class);
    viewRecordEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlReadyRecord = Utils.findRequiredViewAsType(source, R.id.ll_ready_record, "field 'mLlReadyRecord'", LinearLayout.class);
    target.mLlRecordIng = Utils.findRequiredViewAsType(source, R.id.ll_record_ing, "field 'mLlRecordIng'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect_end, "field 'mBtnCollectEnd' and method 'onViewClicked'");
    target.mBtnCollectEnd = Utils.castView(view, R.id.btn_collect_end, "field 'mBtnCollectEnd'", TextView.class);
    viewCollectEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAlvWave = Utils.findRequiredViewAsType(source, R.id.alv_wave, "field 'mAlvWave'", AVLoadingIndicatorView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", RelativeLayout.class);
    // The mic view is bound last, after every other field has been assigned.
    view = Utils.findRequiredView(source, R.id.iv_record_action, "field 'mIvRecordAction' and method 'onViewClicked'");
    target.mIvRecordAction = Utils.castView(view, R.id.iv_record_action, "field 'mIvRecordAction'", MicView.class);
    viewRecordAction = view;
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
    TTSStoryRecordFragment target = this.target;
    // A second unbind call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so any later unbind call sees null and fails fast.
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbind.
    target.mTvRecordContent = null;
    target.mTvTtsRecordTips = null;
    target.mTvSecond = null;
    target.mIvTtsStoryRerecord = null;
    target.mIvTtsStoryPlay = null;
    target.mRlRecordEnd = null;
    target.mLlReadyRecord = null;
    target.mLlRecordIng = null;
    target.mBtnNext = null;
    target.mBtnCollectEnd = null;
    target.mAlvWave = null;
    target.mLlRecord = null;
    target.mIvRecordAction = null;

    // Detaches every click listener so no view keeps the fragment reachable, then drops the view
    // references.
    viewRerecord.setOnClickListener(null);
    viewRerecord = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewRecordEnd.setOnClickListener(null);
    viewRecordEnd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewCollectEnd.setOnClickListener(null);
    viewCollectEnd = null;
    viewRecordAction.setOnClickListener(null);
    viewRecordAction = null;
  }
}
