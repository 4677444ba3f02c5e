// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a XiMaLaYaContentMainFragment to its layout: seven view fields are filled, and taps on
 * four of them (iv_back, tvXiMaLaYaPlayMore, tvXiMaLaYaMoreNew and rlXiMaLaYaContentSearch) all go
 * to the single handler onViewClicked, which receives the tapped view so it can tell them apart.
 * unbind nulls the fields and removes all four listeners.
 */
public class XiMaLaYaContentMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which also marks the binding as
   * cleared.
   */
  private XiMaLaYaContentMainFragment target;

  /**
   * Together with the three fields below, keeps each view that got a listener, so unbind can still
   * reach it after target's fields are nulled; all four stay non-null from construction until
   * unbind.
   */
  private View view2131755199;

  private View view2131755942;

  private View view2131755943;

  private View view2131755946;

  /**
   * Each clickable view is found, cast and stored, then given its listener; findRequiredView
   * throws on a missing id, so a layout lacking any of these ids fails at binding rather than on a
   * later tap.
   */
  @UiThread
  public XiMaLaYaContentMainFragment_ViewBinding(final XiMaLaYaContentMainFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755199 = view;
    // The debouncing listener drops further taps until it re-enables itself on the main thread, so
    // a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both RecyclerViews are bound without listeners; their item taps are not handled by this
    // binding.
    target.rlvXiMaLaYaTitle = Utils.findRequiredViewAsType(source, R.id.rlvXiMaLaYaTitle, "field 'rlvXiMaLaYaTitle'", RecyclerView.class);
    target.rlvXiMaLaYaContent = Utils.findRequiredViewAsType(source, R.id.rlvXiMaLaYaContent, "field 'rlvXiMaLaYaContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore' and method 'onViewClicked'");
    target.tvXiMaLaYaPlayMore = Utils.castView(view, R.id.tvXiMaLaYaPlayMore, "field 'tvXiMaLaYaPlayMore'", TextView.class);
    view2131755942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the view above: one stored reference and one debounced listener into
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew' and method 'onViewClicked'");
    target.tvXiMaLaYaMoreNew = Utils.castView(view, R.id.tvXiMaLaYaMoreNew, "field 'tvXiMaLaYaMoreNew'", TextView.class);
    view2131755943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search row is cast to RelativeLayout, so another container class at this id fails the
    // binding.
    view = Utils.findRequiredView(source, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch' and method 'onViewClicked'");
    target.rlXiMaLaYaContentSearch = Utils.castView(view, R.id.rlXiMaLaYaContentSearch, "field 'rlXiMaLaYaContentSearch'", RelativeLayout.class);
    view2131755946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_empty_content is only bound for the fragment's own use; it gets no listener.
    target.tv_empty_content = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tv_empty_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiMaLaYaContentMainFragment target = this.target;
    // A second unbind throws here, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rlvXiMaLaYaTitle = null;
    target.rlvXiMaLaYaContent = null;
    target.tvXiMaLaYaPlayMore = null;
    target.tvXiMaLaYaMoreNew = null;
    target.rlXiMaLaYaContentSearch = null;
    target.tv_empty_content = null;

    // Listeners are removed after the fields are cleared, which works because these saved
    // references are separate from target's fields; each reference is then nulled too.
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
    view2131755942.setOnClickListener(null);
    view2131755942 = null;
    view2131755943.setOnClickListener(null);
    view2131755943 = null;
    view2131755946.setOnClickListener(null);
    view2131755946 = null;
  }
}
