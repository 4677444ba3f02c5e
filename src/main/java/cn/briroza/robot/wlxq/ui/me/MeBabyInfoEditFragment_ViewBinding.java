/*
 * Connects MeBabyInfoEditFragment to its inflated layout with ButterKnife. The constructor finds
 * each view by ID in the given root, casts it and stores it in the fragment's package-visible
 * fields. It also gives the six clickable views debouncing listeners that all forward to
 * onViewClicked, and keeps those views so unbind can detach the listeners. unbind clears every
 * field the constructor set and may run only once.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.view.NestRadioGroup;

public class MeBabyInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MeBabyInfoEditFragment target;

  /**
   * Held only so unbind can remove their click listeners. rlMeBabyHeartView has no matching field
   * on the fragment.
   */
  private View ivBackView;
  private View tvConfirmView;
  private View rlMeBabyAgeView;
  private View rlMeBabyNameView;
  private View rlMeBabyFlagView;
  private View rlMeBabyHeartView;

  @UiThread
  public MeBabyInfoEditFragment_ViewBinding(final MeBabyInfoEditFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception raised when the ID is missing from the
    // layout, naming both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, which helps keep a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click method are looked up and cast in a single step.
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.nrgMeBabyEditChooseSex = Utils.findRequiredViewAsType(source, R.id.nrgMeBabyEditChooseSex, "field 'nrgMeBabyEditChooseSex'", NestRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rlMeBabyAge, "field 'rlMeBabyAge' and method 'onViewClicked'");
    target.rlMeBabyAge = Utils.castView(view, R.id.rlMeBabyAge, "field 'rlMeBabyAge'", RelativeLayout.class);
    rlMeBabyAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMeBabyBirthday = Utils.findRequiredViewAsType(source, R.id.tvMeBabyBirthday, "field 'tvMeBabyBirthday'", TextView.class);
    target.tvMeBabyName = Utils.findRequiredViewAsType(source, R.id.tvMeBabyName, "field 'tvMeBabyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMeBabyName, "field 'rlMeBabyName' and method 'onViewClicked'");
    target.rlMeBabyName = Utils.castView(view, R.id.rlMeBabyName, "field 'rlMeBabyName'", RelativeLayout.class);
    rlMeBabyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvMeBabyFlag = Utils.findRequiredViewAsType(source, R.id.tvMeBabyFlag, "field 'tvMeBabyFlag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag' and method 'onViewClicked'");
    target.rlMeBabyFlag = Utils.castView(view, R.id.rlMeBabyFlag, "field 'rlMeBabyFlag'", RelativeLayout.class);
    rlMeBabyFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlMeBabyHeart_head = Utils.findRequiredViewAsType(source, R.id.rlMeBabyHeart_head, "field 'rlMeBabyHeart_head'", ImageView.class);
    // This view is bound for its click only; the fragment declares no field for it.
    view = Utils.findRequiredView(source, R.id.rlMeBabyHeart, "method 'onViewClicked'");
    rlMeBabyHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBabyInfoEditFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views of a destroyed layout be collected while the fragment
    // instance lives on.
    target.iv_back = null;
    target.tv_confirm = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.nrgMeBabyEditChooseSex = null;
    target.rlMeBabyAge = null;
    target.tvMeBabyBirthday = null;
    target.tvMeBabyName = null;
    target.rlMeBabyName = null;
    target.tvMeBabyFlag = null;
    target.rlMeBabyFlag = null;
    target.rlMeBabyHeart_head = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    rlMeBabyAgeView.setOnClickListener(null);
    rlMeBabyAgeView = null;
    rlMeBabyNameView.setOnClickListener(null);
    rlMeBabyNameView = null;
    rlMeBabyFlagView.setOnClickListener(null);
    rlMeBabyFlagView = null;
    rlMeBabyHeartView.setOnClickListener(null);
    rlMeBabyHeartView = null;
  }
}
