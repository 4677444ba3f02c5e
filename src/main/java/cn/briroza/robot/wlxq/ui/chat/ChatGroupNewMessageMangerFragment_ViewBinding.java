// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the single ListView of a ChatGroupNewMessageMangerFragment to mList and throws
 * IllegalStateException if source has no list view of that type. unbind nulls the field and throws
 * if it is called again.
 */
public class ChatGroupNewMessageMangerFragment_ViewBinding implements Unbinder {
  private ChatGroupNewMessageMangerFragment target;

  @UiThread
  public ChatGroupNewMessageMangerFragment_ViewBinding(ChatGroupNewMessageMangerFragment target,
      View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupNewMessageMangerFragment target = this.target;
    // This check, together with nulling this.target, lets unbind run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
