// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.TimeButton;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a RegisterFragment to its layout by filling nine view fields and clearing them again;
 * it sets no click listeners, so unbind has only fields to null and keeps no extra view
 * references.
 */
public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which doubles as the already-unbound flag.
   */
  private RegisterFragment target;

  /**
   * Must run on the UI thread with a source view holding every listed id; any missing id or wrong
   * view class makes the lookup throw, with the quoted field name in the message.
   */
  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", EditText.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", ImageView.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.btn_show_passwd = Utils.findRequiredViewAsType(source, R.id.btn_show_passwd, "field 'btn_show_passwd'", ImageView.class);
    // Cast to the project's TimeButton, so the layout must use that class for this id or binding
    // fails.
    target.btn_get_code = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btn_get_code'", TimeButton.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
    target.btn_regist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'btn_regist'", Button.class);
    target.text_login = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'text_login'", TextView.class);
    target.text_abroad_account_regist = Utils.findRequiredViewAsType(source, R.id.text_abroad_account_regist, "field 'text_abroad_account_regist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Because target was nulled by the first call, calling unbind again throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the fragment from holding views of a layout that is being
    // destroyed.
    target.edit_account = null;
    target.btn_delete = null;
    target.edit_password = null;
    target.btn_show_passwd = null;
    target.btn_get_code = null;
    target.edit_code = null;
    target.btn_regist = null;
    target.text_login = null;
    target.text_abroad_account_regist = null;
  }
}
