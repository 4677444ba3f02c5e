/*
 * Connects the @BindView fields and the @OnClick handler of TTSTestNoiseFragment to a given view
 * tree, and later disconnects them. The constructor looks up every required view in source and
 * writes it into the fragment. For the four clickable views it also keeps the view here and
 * installs a listener that forwards to onViewClicked. unbind may run once; afterwards the
 * fragment's view fields are null and those four views hold no listener that refers to the
 * fragment.
 */
package cn.briroza.robot.wlxq.ui.tts.tts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class TTSTestNoiseFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null once unbind has run, which is how a second unbind call is
   * detected.
   */
  private TTSTestNoiseFragment target;

  /**
   * Each of these four fields holds a clickable view so that unbind can clear its listener; they
   * are set only in the constructor.
   */
  private View view2131756553;

  private View view2131756282;

  private View view2131755601;

  private View view2131756557;

  @UiThread
  public TTSTestNoiseFragment_ViewBinding(final TTSTestNoiseFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTestIng = Utils.findRequiredViewAsType(source, R.id.tv_test_ing, "field 'mTvTestIng'", TextView.class);
    target.mIvStartTest = Utils.findRequiredViewAsType(source, R.id.iv_start_test, "field 'mIvStartTest'", ImageView.class);
    target.mRlTestIng = Utils.findRequiredViewAsType(source, R.id.rl_test_ing, "field 'mRlTestIng'", RelativeLayout.class);
    target.mLlTestIng = Utils.findRequiredViewAsType(source, R.id.ll_test_ing, "field 'mLlTestIng'", LinearLayout.class);
    target.mTvTestFailed = Utils.findRequiredViewAsType(source, R.id.tv_test_failed, "field 'mTvTestFailed'", ImageView.class);
    target.mLlTestFailed = Utils.findRequiredViewAsType(source, R.id.ll_test_failed, "field 'mLlTestFailed'", LinearLayout.class);
    // Clickable views are first fetched untyped, so the same reference can be both cast into the
    // field and kept for clearing its listener.
    view = Utils.findRequiredView(source, R.id.ll_restart_test, "field 'mLlRestartTest' and method 'onViewClicked'");
    target.mLlRestartTest = Utils.castView(view, R.id.ll_restart_test, "field 'mLlRestartTest'", LinearLayout.class);
    view2131756553 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession; each accepted
    // click passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip_start, "field 'mBtnSkipStart' and method 'onViewClicked'");
    target.mBtnSkipStart = Utils.castView(view, R.id.btn_skip_start, "field 'mBtnSkipStart'", Button.class);
    view2131756282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTestOk = Utils.findRequiredViewAsType(source, R.id.ll_test_ok, "field 'mLlTestOk'", LinearLayout.class);
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_tips, "field 'mLlBottomTips' and method 'onViewClicked'");
    target.mLlBottomTips = Utils.castView(view, R.id.ll_bottom_tips, "field 'mLlBottomTips'", RelativeLayout.class);
    view2131755601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTestOk = Utils.findRequiredViewAsType(source, R.id.tv_test_ok, "field 'mTvTestOk'", TextView.class);
    target.mIvVoiceTestOk = Utils.findRequiredViewAsType(source, R.id.iv_voice_test_ok, "field 'mIvVoiceTestOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_record, "field 'mBtnStartRecord' and method 'onViewClicked'");
    target.mBtnStartRecord = Utils.castView(view, R.id.btn_start_record, "field 'mBtnStartRecord'", Button.class);
    view2131756557 = view;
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
    // Copied to a local before the field is nulled, so the rest of unbind can still reach the
    // fragment.
    TTSTestNoiseFragment target = this.target;
    // A second call throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTestIng = null;
    target.mIvStartTest = null;
    target.mRlTestIng = null;
    target.mLlTestIng = null;
    target.mTvTestFailed = null;
    target.mLlTestFailed = null;
    target.mLlRestartTest = null;
    target.mBtnSkipStart = null;
    target.mLlTestOk = null;
    target.mTvBottomTips = null;
    target.mLlBottomTips = null;
    target.mTvTestOk = null;
    target.mIvVoiceTestOk = null;
    target.mBtnStartRecord = null;

    // Clearing the listeners removes the references that these views hold, through the anonymous
    // listener classes, to the fragment.
    view2131756553.setOnClickListener(null);
    view2131756553 = null;
    view2131756282.setOnClickListener(null);
    view2131756282 = null;
    view2131755601.setOnClickListener(null);
    view2131755601 = null;
    view2131756557.setOnClickListener(null);
    view2131756557 = null;
  }
}
