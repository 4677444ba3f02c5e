// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.NestRadioGroup;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the edit-profile views into a MeEditUserInfoFragment: twenty-two fields receive views, and
 * nine of those views also get a debouncing listener that forwards to onViewClicked. Each of the
 * nine is also kept in a private field so unbind can detach its listener. The constructor must run
 * on the main thread and stops with IllegalStateException at the first missing or mistyped id.
 * unbind may run once, after construction, and clears every field and listener the constructor
 * set.
 */
public class MeEditUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, which uses the null to reject a second
   * call.
   */
  private MeEditUserInfoFragment target;

  /**
   * Nine fields, one per clickable view, in the order the constructor binds them; unbind clears
   * them in the same order.
   */
  private View view2131755199;

  private View view2131755665;

  private View view2131755666;

  private View view2131755667;

  private View view2131755672;

  private View view2131755806;

  private View view2131755809;

  private View view2131755811;

  private View view2131755812;

  @UiThread
  public MeEditUserInfoFragment_ViewBinding(final MeEditUserInfoFragment target, View source) {
    this.target = target;

    View view;
    // The back and confirm ids are shared with other screens' layouts, but the lookup searches
    // only under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131755665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_line is stored as a plain View with no cast, so any widget type with that id is
    // accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    view = Utils.findRequiredView(source, R.id.civ_me_edit_head, "field 'mCivMeEditHead' and method 'onViewClicked'");
    // civ_me_edit_head is cast to ImageView, so any ImageView subclass used for it in the layout
    // passes the cast.
    target.mCivMeEditHead = Utils.castView(view, R.id.civ_me_edit_head, "field 'mCivMeEditHead'", ImageView.class);
    view2131755666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The head image, the pick-picture icon and the group picture each get their own listener. All
    // three call the same onViewClicked, so the fragment distinguishes them by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.iv_choose_pic, "field 'mIvChoosePic' and method 'onViewClicked'");
    target.mIvChoosePic = Utils.castView(view, R.id.iv_choose_pic, "field 'mIvChoosePic'", ImageView.class);
    view2131755667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_group_pic, "field 'mCivGroupPic' and method 'onViewClicked'");
    target.mCivGroupPic = Utils.castView(view, R.id.civ_group_pic, "field 'mCivGroupPic'", ImageView.class);
    view2131755672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These display-only widgets get no listener. Selection changes on mRbBoy, mRbGirl and
    // mNrgInfo are not wired by this binder.
    target.mFlHeadImg = Utils.findRequiredViewAsType(source, R.id.fl_head_img, "field 'mFlHeadImg'", FrameLayout.class);
    target.mTvMeEditAccount = Utils.findRequiredViewAsType(source, R.id.tv_me_edit_account, "field 'mTvMeEditAccount'", TextView.class);
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    // mNrgInfo is cast to NestRadioGroup, so the layout's nrg_info element must be that class or
    // extend it.
    target.mNrgInfo = Utils.findRequiredViewAsType(source, R.id.nrg_info, "field 'mNrgInfo'", NestRadioGroup.class);
    target.mIvNameRight = Utils.findRequiredViewAsType(source, R.id.iv_name_right, "field 'mIvNameRight'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_name, "field 'mRlUserName' and method 'onViewClicked'");
    target.mRlUserName = Utils.castView(view, R.id.rl_user_name, "field 'mRlUserName'", RelativeLayout.class);
    view2131755806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mIvBirthdayRight = Utils.findRequiredViewAsType(source, R.id.iv_birthday_right, "field 'mIvBirthdayRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onViewClicked'");
    target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
    view2131755809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_gender is bound as a field but gets no click listener, unlike the name, birthday and
    // password rows.
    target.mRlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'mRlGender'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_pass_word, "field 'mRlPassWord' and method 'onViewClicked'");
    target.mRlPassWord = Utils.castView(view, R.id.rl_pass_word, "field 'mRlPassWord'", RelativeLayout.class);
    view2131755811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvGroupPic = Utils.findRequiredViewAsType(source, R.id.iv_group_pic, "field 'mIvGroupPic'", ImageView.class);
    target.mRlGroupPic = Utils.findRequiredViewAsType(source, R.id.rl_group_pic, "field 'mRlGroupPic'", RelativeLayout.class);
    // tv_logout is the last binding. If any earlier lookup throws, this field and its listener
    // stay unassigned.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    view2131755812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeEditUserInfoFragment target = this.target;
    // Throws IllegalStateException on a repeat call. Without this guard, the second call would
    // fail on setOnClickListener of a field that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-two fields the constructor set, including the non-clickable ones, so the
    // fragment holds no views of the old layout.
    target.mIvBack = null;
    target.mTvConfirm = null;
    target.mViewLine = null;
    target.mCivMeEditHead = null;
    target.mIvChoosePic = null;
    target.mCivGroupPic = null;
    target.mFlHeadImg = null;
    target.mTvMeEditAccount = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mNrgInfo = null;
    target.mIvNameRight = null;
    target.mTvUserName = null;
    target.mRlUserName = null;
    target.mTvBirthday = null;
    target.mIvBirthdayRight = null;
    target.mRlBirthday = null;
    target.mRlGender = null;
    target.mRlPassWord = null;
    target.mIvGroupPic = null;
    target.mRlGroupPic = null;
    target.mTvLogout = null;

    // Setting each listener to null drops the captured target from the view. Nulling the field
    // then drops the binder's reference to the view.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755665.setOnClickListener(null);
    view2131755665 = null;
    view2131755666.setOnClickListener(null);
    view2131755666 = null;
    view2131755667.setOnClickListener(null);
    view2131755667 = null;
    view2131755672.setOnClickListener(null);
    view2131755672 = null;
    view2131755806.setOnClickListener(null);
    view2131755806 = null;
    view2131755809.setOnClickListener(null);
    view2131755809 = null;
    view2131755811.setOnClickListener(null);
    view2131755811 = null;
    view2131755812.setOnClickListener(null);
    view2131755812 = null;
  }
}
