// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the views of the fragment's layout into fields of a MeFragment and sends clicks from
 * fourteen views to the fragment's single onViewClicked method. The constructor looks up each
 * required view inside source and casts it to the declared widget type before storing it on the
 * target. Each clickable view is also kept in a private field so its listener can be removed
 * later. unbind reverses this: it may run only once, after the constructor has finished, and it
 * clears both the target's fields and the listeners.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null value here to detect a second call.
   */
  private MeFragment target;

  /**
   * Each of these fourteen fields keeps a view that was given a click listener, so unbind can
   * detach it. For views bound only for clicks, such as rl_clear, these fields are the binder's
   * only reference.
   */
  private View view2131755817;

  private View view2131755819;

  private View view2131755821;

  private View view2131755823;

  private View view2131755825;

  private View view2131755827;

  private View view2131755829;

  private View view2131755640;

  private View view2131755833;

  private View view2131755835;

  private View view2131755838;

  private View view2131755836;

  private View view2131755837;

  private View view2131755834;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view just found while it is cast, saved in its
    // private field and given a listener.
    View view;
    // Display-only fields use the combined find-and-cast call. Views that also take a click go
    // through findRequiredView first, so the found View is kept for the listener.
    target.mCivMeHead = Utils.findRequiredViewAsType(source, R.id.civ_me_head, "field 'mCivMeHead'", ImageView.class);
    target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
    target.mTvMeAccount = Utils.findRequiredViewAsType(source, R.id.tv_me_account, "field 'mTvMeAccount'", TextView.class);
    target.mIvMeSetting = Utils.findRequiredViewAsType(source, R.id.iv_me_setting, "field 'mIvMeSetting'", ImageView.class);
    // The description names both the field and the method, so a failure message points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.rl_me_setting, "field 'mRlMeSetting' and method 'onViewClicked'");
    // rl_me_setting is cast to LinearLayout; if the layout declares an unrelated widget type,
    // castView throws instead of assigning.
    target.mRlMeSetting = Utils.castView(view, R.id.rl_me_setting, "field 'mRlMeSetting'", LinearLayout.class);
    view2131755817 = view;
    // DebouncingOnClickListener forwards the clicked view to doClick. It then ignores further
    // clicks, on any view with such a listener, until a runnable it posts to the clicked view has
    // run. Every listener here calls the same onViewClicked, so the fragment must tell the sources
    // apart from the p0 argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by the listener, so the view keeps
        // the fragment reachable until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    target.mIvMeTts = Utils.findRequiredViewAsType(source, R.id.iv_me_tts, "field 'mIvMeTts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_tts, "field 'mRlMeTts' and method 'onViewClicked'");
    target.mRlMeTts = Utils.castView(view, R.id.rl_me_tts, "field 'mRlMeTts'", LinearLayout.class);
    view2131755819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMeCollect = Utils.findRequiredViewAsType(source, R.id.iv_me_collect, "field 'mIvMeCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_collect, "field 'mRlMeCollect' and method 'onViewClicked'");
    target.mRlMeCollect = Utils.castView(view, R.id.rl_me_collect, "field 'mRlMeCollect'", LinearLayout.class);
    view2131755821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMeRecent = Utils.findRequiredViewAsType(source, R.id.iv_me_recent, "field 'mIvMeRecent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_recent, "field 'mRlMeRecent' and method 'onViewClicked'");
    // rl_me_recent, rl_me_baby, rl_me_about and rl_user_info are cast to RelativeLayout, unlike
    // the LinearLayout rows. The cast type must match the layout's element.
    target.mRlMeRecent = Utils.castView(view, R.id.rl_me_recent, "field 'mRlMeRecent'", RelativeLayout.class);
    view2131755823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMeHelp = Utils.findRequiredViewAsType(source, R.id.iv_me_help, "field 'mIvMeHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_help, "field 'mRlMeHelp' and method 'onViewClicked'");
    target.mRlMeHelp = Utils.castView(view, R.id.rl_me_help, "field 'mRlMeHelp'", LinearLayout.class);
    view2131755825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMeBaby = Utils.findRequiredViewAsType(source, R.id.iv_me_baby, "field 'mIvMeBaby'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_baby, "field 'mRlMeBaby' and method 'onViewClicked'");
    target.mRlMeBaby = Utils.castView(view, R.id.rl_me_baby, "field 'mRlMeBaby'", RelativeLayout.class);
    view2131755827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvMeAbout = Utils.findRequiredViewAsType(source, R.id.iv_me_about, "field 'mIvMeAbout'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_me_about, "field 'mRlMeAbout' and method 'onViewClicked'");
    target.mRlMeAbout = Utils.castView(view, R.id.rl_me_about, "field 'mRlMeAbout'", RelativeLayout.class);
    view2131755829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_user_info is bound with no paired icon field, only the row itself and its click.
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'mRlUserInfo' and method 'onViewClicked'");
    target.mRlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'mRlUserInfo'", RelativeLayout.class);
    view2131755640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTtsNew = Utils.findRequiredViewAsType(source, R.id.tv_tts_new, "field 'mTvTtsNew'", TextView.class);
    target.mTvTtsTag = Utils.findRequiredViewAsType(source, R.id.tv_tts_tag, "field 'mTvTtsTag'", TextView.class);
    // From here on, views are bound only for clicks. The description names just the method, no
    // target field is assigned, and the private field is the binder's only handle on the view.
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    view2131755833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wddt, "method 'onViewClicked'");
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wdgz, "method 'onViewClicked'");
    view2131755838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yhyjfk, "method 'onViewClicked'");
    view2131755836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zxhd, "method 'onViewClicked'");
    view2131755837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tz, "method 'onViewClicked'");
    view2131755834 = view;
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
    // Copying target into a local and nulling the field first means a repeat call fails at the
    // check below instead of calling setOnClickListener on fields that are already null.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's widget fields drops its references to views of the old layout. Those
    // fields must not be used until a new binding is made.
    target.mCivMeHead = null;
    target.mTvMeName = null;
    target.mTvMeAccount = null;
    target.mIvMeSetting = null;
    target.mRlMeSetting = null;
    target.mIvMeTts = null;
    target.mRlMeTts = null;
    target.mIvMeCollect = null;
    target.mRlMeCollect = null;
    target.mIvMeRecent = null;
    target.mRlMeRecent = null;
    target.mIvMeHelp = null;
    target.mRlMeHelp = null;
    target.mIvMeBaby = null;
    target.mRlMeBaby = null;
    target.mIvMeAbout = null;
    target.mRlMeAbout = null;
    target.mRlUserInfo = null;
    target.mTvTtsNew = null;
    target.mTvTtsTag = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // captured target. Nulling the field then drops the binder's own reference to the view. All
    // fourteen listener fields set in the constructor are cleared here, so this method relies on
    // construction having completed.
    view2131755817.setOnClickListener(null);
    view2131755817 = null;
    view2131755819.setOnClickListener(null);
    view2131755819 = null;
    view2131755821.setOnClickListener(null);
    view2131755821 = null;
    view2131755823.setOnClickListener(null);
    view2131755823 = null;
    view2131755825.setOnClickListener(null);
    view2131755825 = null;
    view2131755827.setOnClickListener(null);
    view2131755827 = null;
    view2131755829.setOnClickListener(null);
    view2131755829 = null;
    view2131755640.setOnClickListener(null);
    view2131755640 = null;
    view2131755833.setOnClickListener(null);
    view2131755833 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755838.setOnClickListener(null);
    view2131755838 = null;
    view2131755836.setOnClickListener(null);
    view2131755836 = null;
    view2131755837.setOnClickListener(null);
    view2131755837 = null;
    view2131755834.setOnClickListener(null);
    view2131755834 = null;
  }
}
