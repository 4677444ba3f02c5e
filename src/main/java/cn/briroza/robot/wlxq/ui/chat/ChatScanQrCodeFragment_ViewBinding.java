/*
 * Connects ChatScanQrCodeFragment's nine views and routes clicks on btn_create and ll_add_group to
 * its onViewClicked. The constructor looks up every view and keeps the two clickable ones in its
 * own fields. unbind may run only once; it nulls the fragment's view fields and detaches both
 * click listeners.
 */
package cn.briroza.robot.wlxq.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class ChatScanQrCodeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ChatScanQrCodeFragment target;

  /**
   * Kept so that unbind can remove the listener set on btn_create.
   */
  private View viewBtnCreate;

  private View viewLlAddGroup;

  @UiThread
  public ChatScanQrCodeFragment_ViewBinding(final ChatScanQrCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mFlZxingContainer = Utils.findRequiredViewAsType(source, R.id.fl_zxing_container, "field 'mFlZxingContainer'", FrameLayout.class);
    target.mIvGroupImage = Utils.findRequiredViewAsType(source, R.id.iv_group_image, "field 'mIvGroupImage'", ImageView.class);
    target.mIvGroupName = Utils.findRequiredViewAsType(source, R.id.iv_group_name, "field 'mIvGroupName'", TextView.class);
    // The untyped findRequiredView is used because the same view also gets a click listener;
    // castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = Utils.castView(view, R.id.btn_create, "field 'mBtnCreate'", Button.class);
    viewBtnCreate = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap on btn_create reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as btn_create: the view is kept in viewLlAddGroup and its clicks go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_add_group, "field 'mLlAddGroup' and method 'onViewClicked'");
    target.mLlAddGroup = Utils.castView(view, R.id.ll_add_group, "field 'mLlAddGroup'", LinearLayout.class);
    viewLlAddGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    target.mIvLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading_view, "field 'mIvLoadingView'", ImageView.class);
    target.mTvLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'mTvLoadingText'", TextView.class);
    target.mRlLoadingView = Utils.findRequiredViewAsType(source, R.id.rl_loading_view, "field 'mRlLoadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatScanQrCodeFragment target = this.target;
    // Throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlZxingContainer = null;
    target.mIvGroupImage = null;
    target.mIvGroupName = null;
    target.mBtnCreate = null;
    target.mLlAddGroup = null;
    target.mRlUserInfo = null;
    target.mIvLoadingView = null;
    target.mTvLoadingText = null;
    target.mRlLoadingView = null;

    // Listeners are removed so that the views stop calling into the fragment after it is unbound.
    viewBtnCreate.setOnClickListener(null);
    viewBtnCreate = null;
    viewLlAddGroup.setOnClickListener(null);
    viewLlAddGroup = null;

    this.target = null;
  }
}
