/*
 * Assigns the activity's WebView and event header view and routes taps on bm to onViewClicked;
 * unbind reverses each step. Constructing it with only the activity searches the whole window's
 * decor view.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.ui.view.MostNewActivityView;

/**
 * Binds MostNewAtivityDetailActivity (ButterKnife 8 style): the web page and activity header, and bm to onViewClicked.
 */
public class MostNewAtivityDetailActivity_ViewBinding implements Unbinder {
  private MostNewAtivityDetailActivity target;

  private View view_bm;

  @UiThread
  public MostNewAtivityDetailActivity_ViewBinding(MostNewAtivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MostNewAtivityDetailActivity_ViewBinding(final MostNewAtivityDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    // Throws at bind time if the layout lacks this id or it holds some other view type.
    target.mMostNewActivityView = Utils.findRequiredViewAsType(source, R.id.mostNewActivityViewa, "field 'mMostNewActivityView'", MostNewActivityView.class);
    view = Utils.findRequiredView(source, R.id.bm, "method 'onViewClicked'");
    view_bm = view;
    // Debounced, so a second tap arriving before the listener re-enables does not call
    // onViewClicked again.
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
    MostNewAtivityDetailActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's mWebView and header fields are null, so code running later in the
    // activity must not touch them.
    target.mWebView = null;
    target.mMostNewActivityView = null;

    view_bm.setOnClickListener(null);
    view_bm = null;
  }
}
