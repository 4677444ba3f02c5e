// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import com.google.android.flexbox.FlexboxLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a XiMaLaYaSearchFragment to its layout: eight view fields are filled, and taps on
 * iv_back, tvFragmentSearchCancel and imgXimalayaSearch all go to onViewClicked with the tapped
 * view. unbind clears the fields first, then removes those three listeners through the saved
 * references.
 */
public class XiMaLaYaSearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; null after unbind, which also serves as the guard against a repeat
   * call.
   */
  private XiMaLaYaSearchFragment target;

  /**
   * This field and the two below hold the three views that received listeners, so unbind can
   * detach each one independently of target.
   */
  private View view2131755199;

  private View view2131755954;

  private View view2131755949;

  /**
   * Must run on the UI thread; any absent id or wrong view class makes a lookup throw, so the
   * search layout has to contain every id listed here.
   */
  @UiThread
  public XiMaLaYaSearchFragment_ViewBinding(final XiMaLaYaSearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755199 = view;
    // Debounced: taps that arrive before the listener re-enables itself on the main thread are
    // ignored, so one tap on back gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The input field gets no listener here; only the cancel text and search image below trigger
    // onViewClicked.
    target.editFragmentSearchInput = Utils.findRequiredViewAsType(source, R.id.editFragmentSearchInput, "field 'editFragmentSearchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel' and method 'onViewClicked'");
    target.tvFragmentSearchCancel = Utils.castView(view, R.id.tvFragmentSearchCancel, "field 'tvFragmentSearchCancel'", TextView.class);
    view2131755954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlvXiMaLaYaSearchMain = Utils.findRequiredViewAsType(source, R.id.rlvXiMaLaYaSearchMain, "field 'rlvXiMaLaYaSearchMain'", RecyclerView.class);
    // Looked up as a FlexboxLayout from the flexbox library, so the layout must use that class at
    // this id.
    target.fblXiMaLaYaHotWord = Utils.findRequiredViewAsType(source, R.id.fblXiMaLaYaHotWord, "field 'fblXiMaLaYaHotWord'", FlexboxLayout.class);
    // The hot-word container is bound as a LinearLayout with no listener of its own.
    target.llXiMaLaYaSearchHotword = Utils.findRequiredViewAsType(source, R.id.llXiMaLaYaSearchHotword, "field 'llXiMaLaYaSearchHotword'", LinearLayout.class);
    // The search image is the third and last view whose taps reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch' and method 'onViewClicked'");
    target.imgXimalayaSearch = Utils.castView(view, R.id.imgXimalayaSearch, "field 'imgXimalayaSearch'", ImageView.class);
    view2131755949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-content label is bound without a listener.
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiMaLaYaSearchFragment target = this.target;
    // target is nulled on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.editFragmentSearchInput = null;
    target.tvFragmentSearchCancel = null;
    target.rlvXiMaLaYaSearchMain = null;
    target.fblXiMaLaYaHotWord = null;
    target.llXiMaLaYaSearchHotword = null;
    target.imgXimalayaSearch = null;
    target.tv_empty_content = null;

    // Each stored view loses its listener and is then nulled, so the binding keeps no view alive.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755954.setOnClickListener(null);
    view2131755954 = null;
    view2131755949.setOnClickListener(null);
    view2131755949 = null;
  }
}
