// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a TTSNameFragment to its layout: the constructor fills three view fields and sends
 * confirm-button taps to onViewClicked, and unbind undoes both.
 */
public class TTSNameFragment_ViewBinding implements Unbinder {
  private TTSNameFragment target;

  /**
   * Keeps the confirm button apart from target's fields so unbind can still remove its listener
   * after those fields are nulled.
   */
  private View view2131755445;

  @UiThread
  public TTSNameFragment_ViewBinding(final TTSNameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted text names the field in that error.
    target.mEtTtsName = Utils.findRequiredViewAsType(source, R.id.et_tts_name, "field 'mEtTtsName'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view2131755445 = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TTSNameFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTtsName = null;
    target.mTvNum = null;
    target.mBtnConfirm = null;

    view2131755445.setOnClickListener(null);
    view2131755445 = null;
  }
}
