/*
 * Connects SoundWaveFragment's annotated view fields to views found under a source view and sends
 * clicks on the bind button and the command image to the fragment's onClick. Each field gets its
 * view by id, with the expected type. Each clickable view is also kept in a field so unbind can
 * remove its listener. unbind nulls every field and listener and may run only once; a second call
 * throws IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class SoundWaveFragment_ViewBinding implements Unbinder {
  private SoundWaveFragment target;

  /**
   * Kept only so unbind can detach the click listener from the command image.
   */
  private View view2131756202;

  private View view2131756206;

  @UiThread
  public SoundWaveFragment_ViewBinding(final SoundWaveFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing under source or the view has
    // the wrong type.
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_sound_wave_desc, "field 'mTvGuide'", TextView.class);
    target.mTvNeedRetry = Utils.findRequiredViewAsType(source, R.id.tv_need_retry, "field 'mTvNeedRetry'", TextView.class);
    // Clickable views are found and cast in two steps so the same View can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_to_bind_device, "field 'mBtnToBind' and method 'onClick'");
    target.mBtnToBind = Utils.castView(view, R.id.btn_to_bind_device, "field 'mBtnToBind'", Button.class);
    view2131756206 = view;
    // DebouncingOnClickListener turns rapid repeated taps into a single call to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_command, "field 'mIvUserCommand' and method 'onClick'");
    target.mIvUserCommand = Utils.castView(view, R.id.iv_user_command, "field 'mIvUserCommand'", ImageView.class);
    view2131756202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSoundWave = Utils.findRequiredViewAsType(source, R.id.iv_sound_wave, "field 'mIvSoundWave'", ImageView.class);
    target.mIvWaterWave = Utils.findRequiredViewAsType(source, R.id.iv_water_wave, "field 'mIvWaterWave'", ImageView.class);
    target.mTvConfigureNetwork = Utils.findRequiredViewAsType(source, R.id.tv_configure_network, "field 'mTvConfigureNetwork'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundWaveFragment target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mTvNeedRetry = null;
    target.mBtnToBind = null;
    target.mIvUserCommand = null;
    target.mIvSoundWave = null;
    target.mIvWaterWave = null;
    target.mTvConfigureNetwork = null;
    target.mTvTips = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes.
    view2131756206.setOnClickListener(null);
    view2131756206 = null;
    view2131756202.setOnClickListener(null);
    view2131756202 = null;
  }
}
