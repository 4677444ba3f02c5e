/*
 * Connects the three annotated view fields of ChatGroupAllPersonFragment to views found by id
 * under the given root view, and sets them back to null on unbind.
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

public class ChatGroupAllPersonFragment_ViewBinding implements Unbinder {
  private ChatGroupAllPersonFragment target;

  @UiThread
  public ChatGroupAllPersonFragment_ViewBinding(ChatGroupAllPersonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view is of another type; the
    // quoted field name appears in that error message.
    target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'mTvGroupCount'", TextView.class);
    target.mLlChatGroupPerson = Utils.findRequiredViewAsType(source, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'", LinearLayout.class);
    target.mRvGroupPerson = Utils.findRequiredViewAsType(source, R.id.rv_group_person, "field 'mRvGroupPerson'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupAllPersonFragment target = this.target;
    // A second unbind fails here because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupCount = null;
    target.mLlChatGroupPerson = null;
    target.mRvGroupPerson = null;
  }
}
