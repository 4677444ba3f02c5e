/*
 * Finds the four code boxes and the bind button in a root view and stores them in a
 * DeviceBindFragment. It also sends button clicks through a debouncing listener to the fragment's
 * onClick. unbind clears those fields and removes the listener. It throws IllegalStateException if
 * called a second time, because the held target is already null by then.
 */
package cn.briroza.robot.wlxq.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class DeviceBindFragment_ViewBinding implements Unbinder {
  private DeviceBindFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's mBtnBindDevice field has
   * been cleared.
   */
  private View viewBtnBindDevice;

  @UiThread
  public DeviceBindFragment_ViewBinding(final DeviceBindFragment target, View source) {
    this.target = target;

    View view;
    target.mEtFirst = Utils.findRequiredViewAsType(source, R.id.et_number_first, "field 'mEtFirst'", EditText.class);
    target.mEtSecond = Utils.findRequiredViewAsType(source, R.id.et_number_second, "field 'mEtSecond'", EditText.class);
    target.mEtThird = Utils.findRequiredViewAsType(source, R.id.et_number_third, "field 'mEtThird'", EditText.class);
    target.mEtFourth = Utils.findRequiredViewAsType(source, R.id.et_number_fourth, "field 'mEtFourth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_device, "field 'mBtnBindDevice' and method 'onClick'");
    target.mBtnBindDevice = Utils.castView(view, R.id.btn_bind_device, "field 'mBtnBindDevice'", Button.class);
    viewBtnBindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFirst = null;
    target.mEtSecond = null;
    target.mEtThird = null;
    target.mEtFourth = null;
    target.mBtnBindDevice = null;

    // The listener captures target, so it is removed so that the button no longer holds a
    // reference to the fragment.
    viewBtnBindDevice.setOnClickListener(null);
    viewBtnBindDevice = null;
  }
}
