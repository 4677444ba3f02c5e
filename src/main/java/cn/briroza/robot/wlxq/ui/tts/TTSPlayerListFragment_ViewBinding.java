// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the voice list screen. The back, edit and complete views become fragment fields and click
 * targets, ll_tts_tag is a click target with no field, and the record tag, list, the two radio
 * buttons, the radio group and mTvCreateAlready are fields only. All four clickable views call the
 * fragment's onViewClicked.
 */
public class TTSPlayerListFragment_ViewBinding implements Unbinder {
  private TTSPlayerListFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the next three fields do the same for the
   * edit, complete and ll_tts_tag views.
   */
  private View view2131755199;

  private View view2131755433;

  private View view2131755434;

  private View view2131755440;

  @UiThread
  public TTSPlayerListFragment_ViewBinding(final TTSPlayerListFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so that the same instance can be cast into mIvBack and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    // Forwards the clicked view to onViewClicked; the edit, complete and ll_tts_tag views get
    // identical listeners, so onViewClicked receives all four clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRecordTag = Utils.findRequiredViewAsType(source, R.id.tv_record_tag, "field 'mTvRecordTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    view2131755433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    view2131755434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLvTtsModelList = Utils.findRequiredViewAsType(source, R.id.lvTtsModelList, "field 'mLvTtsModelList'", ListView.class);
    // Both radio buttons are bound on their own as well as their group mNrgInfo, so the fragment
    // holds a direct reference to each button.
    target.mRbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'mRbBoy'", RadioButton.class);
    target.mRbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'mRbGirl'", RadioButton.class);
    target.mNrgInfo = Utils.findRequiredViewAsType(source, R.id.nrg_info, "field 'mNrgInfo'", RadioGroup.class);
    target.mTvCreateAlready = Utils.findRequiredViewAsType(source, R.id.tv_create_already, "field 'mTvCreateAlready'", TextView.class);
    // No fragment field is set here; the view is held only in view2131755440 until unbind.
    view = Utils.findRequiredView(source, R.id.ll_tts_tag, "method 'onViewClicked'");
    view2131755440 = view;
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
    TTSPlayerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so any later call to unbind hits the throw above.
    this.target = null;

    target.mIvBack = null;
    target.mTvRecordTag = null;
    target.mIvEdit = null;
    target.mTvComplete = null;
    target.mLvTtsModelList = null;
    target.mRbBoy = null;
    target.mRbGirl = null;
    target.mNrgInfo = null;
    target.mTvCreateAlready = null;

    // Each listener is removed before its view field is nulled, so the views no longer hold
    // listeners that capture target.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755433.setOnClickListener(null);
    view2131755433 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755440.setOnClickListener(null);
    view2131755440 = null;
  }
}
