/*
 * Binds ChatGroupAllDevicesFragment's three view fields by id when constructed, and unbind sets
 * them back to null. The binding keeps the fragment as target until unbind releases it, and a
 * second unbind fails.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class ChatGroupAllDevicesFragment_ViewBinding implements Unbinder {
  private ChatGroupAllDevicesFragment target;

  @UiThread
  public ChatGroupAllDevicesFragment_ViewBinding(ChatGroupAllDevicesFragment target,
      View source) {
    this.target = target;

    // ButterKnife throws if a required id is missing or has the wrong type, and the quoted field
    // name is used in that error.
    target.mTvGroupDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'", TextView.class);
    target.mLlChatGroupDevice = Utils.findRequiredViewAsType(source, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'", LinearLayout.class);
    target.mRvGroupDevice = Utils.findRequiredViewAsType(source, R.id.rv_group_device, "field 'mRvGroupDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupAllDevicesFragment target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.mTvGroupDeviceCount = null;
    target.mLlChatGroupDevice = null;
    target.mRvGroupDevice = null;
  }
}
