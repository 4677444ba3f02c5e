/*
 * Binds TTSHeadsetRecordTestFragment's four view fields by id and routes clicks on the
 * start-record view and on the bottom tips view to the same onViewClicked(View). Each click passes
 * the clicked view, so the target can tell the two apart by id. unbind clears the fields, detaches
 * both click listeners, and throws if it is called a second time.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSHeadsetRecordTestFragment_ViewBinding implements Unbinder {
  private TTSHeadsetRecordTestFragment target;

  /**
   * This reference and the next are kept only so unbind can detach their click listeners.
   */
  private View ivStartRecordView;

  private View llBottomTipsView;

  @UiThread
  public TTSHeadsetRecordTestFragment_ViewBinding(final TTSHeadsetRecordTestFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_start_record, "field 'mIvStartRecord' and method 'onViewClicked'");
    target.mIvStartRecord = Utils.castView(view, R.id.iv_start_record, "field 'mIvStartRecord'", LinearLayout.class);
    ivStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve both bound click targets.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_tips, "field 'mLlBottomTips' and method 'onViewClicked'");
    target.mLlBottomTips = Utils.castView(view, R.id.ll_bottom_tips, "field 'mLlBottomTips'", RelativeLayout.class);
    llBottomTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    target.mLlHeadset = Utils.findRequiredViewAsType(source, R.id.ll_headset, "field 'mLlHeadset'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSHeadsetRecordTestFragment target = this.target;
    // target is null after the first unbind, so this guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStartRecord = null;
    target.mLlBottomTips = null;
    target.mTvBottomTips = null;
    target.mLlHeadset = null;

    // Both listeners are removed through the retained references after the fields have been
    // nulled.
    ivStartRecordView.setOnClickListener(null);
    ivStartRecordView = null;
    llBottomTipsView.setOnClickListener(null);
    llBottomTipsView = null;
  }
}
