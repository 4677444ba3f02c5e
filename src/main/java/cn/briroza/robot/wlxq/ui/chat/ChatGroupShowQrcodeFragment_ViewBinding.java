/*
 * Looks up the two views of ChatGroupShowQrcodeFragment in the constructor and clears them again
 * in unbind.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class ChatGroupShowQrcodeFragment_ViewBinding implements Unbinder {
  private ChatGroupShowQrcodeFragment target;

  @UiThread
  public ChatGroupShowQrcodeFragment_ViewBinding(ChatGroupShowQrcodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type; the quoted text names the field in that message.
    target.mIvChatGroupShowCode = Utils.findRequiredViewAsType(source, R.id.iv_chat_group_show_code, "field 'mIvChatGroupShowCode'", ImageView.class);
    target.mTvChatGroupName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_name, "field 'mTvChatGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupShowQrcodeFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvChatGroupShowCode = null;
    target.mTvChatGroupName = null;

    this.target = null;
  }
}
