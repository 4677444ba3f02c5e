/*
 * Connects LoginFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each id in source and assigns it to the matching field. unbind clears
 * the stored target and every field, and can succeed only once.
 */
package cn.briroza.robot.wlxq.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type. The quoted
    // field name is used in that error message.
    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
    target.btn_show_passwd = Utils.findRequiredViewAsType(source, R.id.btn_show_passwd, "field 'btn_show_passwd'", ImageView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.text_regist_account = Utils.findRequiredViewAsType(source, R.id.text_regist_account, "field 'text_regist_account'", TextView.class);
    target.text_reset_password = Utils.findRequiredViewAsType(source, R.id.text_reset_password, "field 'text_reset_password'", TextView.class);
    target.mLwIv = Utils.findRequiredViewAsType(source, R.id.lw123456, "field 'mLwIv'", ImageView.class);
    target.mRemberPsw = Utils.findRequiredViewAsType(source, R.id.ll_rember_psw, "field 'mRemberPsw'", LinearLayout.class);
    target.mRemberPswIv = Utils.findRequiredViewAsType(source, R.id.iv_remberPsw, "field 'mRemberPswIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping references to views after they are
    // released.
    target.edit_account = null;
    target.edit_password = null;
    target.btn_delete = null;
    target.btn_show_passwd = null;
    target.btn_login = null;
    target.text_regist_account = null;
    target.text_reset_password = null;
    target.mLwIv = null;
    target.mRemberPsw = null;
    target.mRemberPswIv = null;
  }
}
