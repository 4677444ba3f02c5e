// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.alarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the alarm main fragment's views to its fields and routes clicks on four of them to one
 * handler; unbind undoes both.
 */
public class AlarmMainFragment_ViewBinding implements Unbinder {
  private AlarmMainFragment target;

  /**
   * The four clickable views are kept in these fields so unbind can remove their listeners after
   * the fragment's fields are cleared.
   */
  private View view2131755199;

  private View view2131755434;

  private View view2131755772;

  private View view2131755773;

  @UiThread
  public AlarmMainFragment_ViewBinding(final AlarmMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the layout must contain every view
    // bound here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131755199 = view;
    // The debouncing listener drops clicks that follow too closely on one another. Every clickable
    // view calls the same onViewClicked, which must tell them apart by the view passed in.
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
    view = Utils.findRequiredView(source, R.id.iv_edit_alarm, "field 'mIvEditAlarm' and method 'onViewClicked'");
    target.mIvEditAlarm = Utils.castView(view, R.id.iv_edit_alarm, "field 'mIvEditAlarm'", ImageView.class);
    view2131755772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the one bound last get no listener, so no stored field keeps them.
    target.mLvAlarmContent = Utils.findRequiredViewAsType(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'", ListView.class);
    view = Utils.findRequiredView(source, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm' and method 'onViewClicked'");
    target.mFbCreateNewAlarm = Utils.castView(view, R.id.fb_create_new_alarm, "field 'mFbCreateNewAlarm'", FloatingActionButton.class);
    view2131755773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlAlarmNoData = Utils.findRequiredViewAsType(source, R.id.ll_alarm_no_data, "field 'mLlAlarmNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMainFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views.
    target.mIvBack = null;
    target.mTvComplete = null;
    target.mIvEditAlarm = null;
    target.mLvAlarmContent = null;
    target.mFbCreateNewAlarm = null;
    target.mLlAlarmNoData = null;

    // Removing each listener breaks its link to the fragment, since every anonymous listener holds
    // target.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755434.setOnClickListener(null);
    view2131755434 = null;
    view2131755772.setOnClickListener(null);
    view2131755772 = null;
    view2131755773.setOnClickListener(null);
    view2131755773 = null;
  }
}
