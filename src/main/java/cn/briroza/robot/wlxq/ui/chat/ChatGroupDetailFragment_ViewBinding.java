/*
 * Connects ChatGroupDetailFragment's annotated fields and its click method to the views of the
 * inflated layout. The constructor finds each required view by id and assigns it to the matching
 * field. For the six clickable views it also attaches a listener that forwards to onViewClicked
 * and keeps the view in a field of its own. unbind reverses this: it clears every field on the
 * fragment, removes each stored click listener, and can run only once.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.CircleImageView;

public class ChatGroupDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is how a second unbind call is
   * detected.
   */
  private ChatGroupDetailFragment target;

  /**
   * The six view… fields keep the views that got click listeners, so unbind can remove the
   * listeners after the fragment's own fields are cleared.
   */
  private View view2131756525;

  private View view2131756524;

  private View view2131756531;

  private View view2131756528;

  private View view2131756526;

  private View view2131756003;

  @UiThread
  public ChatGroupDetailFragment_ViewBinding(final ChatGroupDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'mTvGroupCount'", TextView.class);
    target.mLlChatGroupPerson = Utils.findRequiredViewAsType(source, R.id.ll_chat_group_person, "field 'mLlChatGroupPerson'", LinearLayout.class);
    target.mRvGroupPerson = Utils.findRequiredViewAsType(source, R.id.rv_group_person, "field 'mRvGroupPerson'", RecyclerView.class);
    // The view is fetched untyped once, so the same instance is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_person_more, "field 'mLlPersonMore' and method 'onViewClicked'");
    target.mLlPersonMore = Utils.castView(view, R.id.ll_person_more, "field 'mLlPersonMore'", LinearLayout.class);
    view2131756525 = view;
    // The debouncing listener drops a repeat click that arrives right after one is handled, then
    // forwards the view to onViewClicked for the switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGroupDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_group_device_count, "field 'mTvGroupDeviceCount'", TextView.class);
    target.mLlChatGroupDevice = Utils.findRequiredViewAsType(source, R.id.ll_chat_group_device, "field 'mLlChatGroupDevice'", LinearLayout.class);
    target.mRvGroupDevice = Utils.findRequiredViewAsType(source, R.id.rv_group_device, "field 'mRvGroupDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_device_more, "field 'mLlDeviceMore' and method 'onViewClicked'");
    target.mLlDeviceMore = Utils.castView(view, R.id.ll_device_more, "field 'mLlDeviceMore'", LinearLayout.class);
    view2131756524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGroupNameImg = Utils.findRequiredViewAsType(source, R.id.iv_group_name_img, "field 'mIvGroupNameImg'", ImageView.class);
    target.mIvGroupQrcodeImg = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode_img, "field 'mIvGroupQrcodeImg'", ImageView.class);
    target.mIvGroupQrcodeForward = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode_forward, "field 'mIvGroupQrcodeForward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat_group_action, "field 'mTvChatGroupAction' and method 'onViewClicked'");
    target.mTvChatGroupAction = Utils.castView(view, R.id.tv_chat_group_action, "field 'mTvChatGroupAction'", TextView.class);
    view2131756531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_qrcode, "field 'mRlGroupQrcode' and method 'onViewClicked'");
    target.mRlGroupQrcode = Utils.castView(view, R.id.rl_group_qrcode, "field 'mRlGroupQrcode'", RelativeLayout.class);
    view2131756528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group_name, "field 'mRlGroupName' and method 'onViewClicked'");
    target.mRlGroupName = Utils.castView(view, R.id.rl_group_name, "field 'mRlGroupName'", RelativeLayout.class);
    view2131756526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCivGroupPic = Utils.findRequiredViewAsType(source, R.id.civ_group_pic, "field 'mCivGroupPic'", CircleImageView.class);
    target.mIvGroupPic = Utils.findRequiredViewAsType(source, R.id.iv_group_pic, "field 'mIvGroupPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_group_pic, "field 'mRlGroupPic' and method 'onViewClicked'");
    target.mRlGroupPic = Utils.castView(view, R.id.rl_group_pic, "field 'mRlGroupPic'", RelativeLayout.class);
    view2131756003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChatGroupName = Utils.findRequiredViewAsType(source, R.id.tv_chat_group_name, "field 'mTvChatGroupName'", TextView.class);
    // Kept as a plain View, so no cast is needed.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupDetailFragment target = this.target;
    // A second call fails here instead of dereferencing fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroupCount = null;
    target.mLlChatGroupPerson = null;
    target.mRvGroupPerson = null;
    target.mLlPersonMore = null;
    target.mTvGroupDeviceCount = null;
    target.mLlChatGroupDevice = null;
    target.mRvGroupDevice = null;
    target.mLlDeviceMore = null;
    target.mIvGroupNameImg = null;
    target.mIvGroupQrcodeImg = null;
    target.mIvGroupQrcodeForward = null;
    target.mTvChatGroupAction = null;
    target.mRlGroupQrcode = null;
    target.mRlGroupName = null;
    target.mCivGroupPic = null;
    target.mIvGroupPic = null;
    target.mRlGroupPic = null;
    target.mTvChatGroupName = null;
    target.mViewLine = null;

    // The listeners are detached through the stored views because the fragment's fields were
    // nulled above.
    view2131756525.setOnClickListener(null);
    view2131756525 = null;
    view2131756524.setOnClickListener(null);
    view2131756524 = null;
    view2131756531.setOnClickListener(null);
    view2131756531 = null;
    view2131756528.setOnClickListener(null);
    view2131756528 = null;
    view2131756526.setOnClickListener(null);
    view2131756526 = null;
    view2131756003.setOnClickListener(null);
    view2131756003 = null;
  }
}
