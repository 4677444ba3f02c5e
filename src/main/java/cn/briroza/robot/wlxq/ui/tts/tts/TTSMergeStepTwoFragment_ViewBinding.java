/*
 * Connects the fragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the matching fragment field. It also attaches click handlers to the save button,
 * the set button and the play icon, all of which call onViewClicked. unbind reverses this once by
 * clearing the fields and detaching the three handlers, and it refuses a second call.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.SeekBarStep;

public class TTSMergeStepTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the binding as released.
   */
  private TTSMergeStepTwoFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View saveTtsPlayerView;
  private View setTtsPlayerView;
  private View playMergeTtsView;

  @UiThread
  public TTSMergeStepTwoFragment_ViewBinding(final TTSMergeStepTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.mTvWordSpeed = Utils.findRequiredViewAsType(source, R.id.tv_word_speed, "field 'mTvWordSpeed'", TextView.class);
    target.mTvVoiceValue = Utils.findRequiredViewAsType(source, R.id.tv_voice_value, "field 'mTvVoiceValue'", TextView.class);
    target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
    View view;
    // The description names both the field and the click method, so the error raised for a missing
    // view points at both.
    view = Utils.findRequiredView(source, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer' and method 'onViewClicked'");
    target.mBtnSaveTtsPlayer = Utils.castView(view, R.id.btn_save_tts_player, "field 'mBtnSaveTtsPlayer'", Button.class);
    saveTtsPlayerView = view;
    // The debouncing listener drops a click that arrives before an earlier one has finished being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer' and method 'onViewClicked'");
    target.mBtnSetTtsPlayer = Utils.castView(view, R.id.btn_set_tts_player, "field 'mBtnSetTtsPlayer'", Button.class);
    setTtsPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSbWordSpeed = Utils.findRequiredViewAsType(source, R.id.sb_word_speed, "field 'mSbWordSpeed'", SeekBar.class);
    target.mIvMergeVoiceListenerBg = Utils.findRequiredViewAsType(source, R.id.iv_merge_voice_listener_bg, "field 'mIvMergeVoiceListenerBg'", ImageView.class);
    target.mSbVoiceValue = Utils.findRequiredViewAsType(source, R.id.sb_voice_value, "field 'mSbVoiceValue'", SeekBar.class);
    target.mSbVolumeValue = Utils.findRequiredViewAsType(source, R.id.sb_volume_value, "field 'mSbVolumeValue'", SeekBarStep.class);
    target.mLlIconMergeVoiceListener = Utils.findRequiredViewAsType(source, R.id.ll_icon_merge_voice_listener, "field 'mLlIconMergeVoiceListener'", FrameLayout.class);
    target.mTvTtsMergeContent = Utils.findRequiredViewAsType(source, R.id.tv_tts_merge_content, "field 'mTvTtsMergeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts' and method 'onViewClicked'");
    target.mIvPlayMergeTts = Utils.castView(view, R.id.iv_play_merge_tts, "field 'mIvPlayMergeTts'", ImageView.class);
    playMergeTtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvPauseMergeTts = Utils.findRequiredViewAsType(source, R.id.iv_pause_merge_tts, "field 'mIvPauseMergeTts'", ImageView.class);
    // mViewDash is a plain View, so no cast step is needed.
    target.mViewDash = Utils.findRequiredView(source, R.id.view_dash, "field 'mViewDash'");
    target.mLlWordSpeed = Utils.findRequiredViewAsType(source, R.id.ll_word_speed, "field 'mLlWordSpeed'", LinearLayout.class);
    target.mLlVoiceValue = Utils.findRequiredViewAsType(source, R.id.ll_voice_value, "field 'mLlVoiceValue'", LinearLayout.class);
    target.mLlVolume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'mLlVolume'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSMergeStepTwoFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer refers to the fragment even while the fields below
    // are being reset.
    this.target = null;

    target.mTvWordSpeed = null;
    target.mTvVoiceValue = null;
    target.mTvVolume = null;
    target.mBtnSaveTtsPlayer = null;
    target.mBtnSetTtsPlayer = null;
    target.mSbWordSpeed = null;
    target.mIvMergeVoiceListenerBg = null;
    target.mSbVoiceValue = null;
    target.mSbVolumeValue = null;
    target.mLlIconMergeVoiceListener = null;
    target.mTvTtsMergeContent = null;
    target.mIvPlayMergeTts = null;
    target.mIvPauseMergeTts = null;
    target.mViewDash = null;
    target.mLlWordSpeed = null;
    target.mLlVoiceValue = null;
    target.mLlVolume = null;

    // Each listener is removed before its view reference is dropped, so those views no longer call
    // back into the fragment.
    saveTtsPlayerView.setOnClickListener(null);
    saveTtsPlayerView = null;
    setTtsPlayerView.setOnClickListener(null);
    setTtsPlayerView = null;
    playMergeTtsView.setOnClickListener(null);
    playMergeTtsView = null;
  }
}
