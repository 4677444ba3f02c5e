/*
 * Finds three required views by id in the inflated layout and stores them in
 * TTSRecordStoryFragment's fields. unbind nulls them again, and a second unbind throws
 * IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.NumberProgressBar;
import cn.briroza.robot.wlxq.view.ScrollerViewPager;

public class TTSRecordStoryFragment_ViewBinding implements Unbinder {
  private TTSRecordStoryFragment target;

  @UiThread
  public TTSRecordStoryFragment_ViewBinding(TTSRecordStoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mSvpStory = Utils.findRequiredViewAsType(source, R.id.svp_story, "field 'mSvpStory'", ScrollerViewPager.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mNpbTopIndicator = Utils.findRequiredViewAsType(source, R.id.npb_top_indicator, "field 'mNpbTopIndicator'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSRecordStoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the null check above.
    this.target = null;

    target.mSvpStory = null;
    target.mFlContainer = null;
    target.mNpbTopIndicator = null;
  }
}
