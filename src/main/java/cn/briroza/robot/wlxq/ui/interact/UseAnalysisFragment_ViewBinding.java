// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.interact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import com.tencent.smtt.sdk.WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a WebView and a ProgressBar from source into the fragment's fields and clears them in
 * unbind, which may run only once; neither view gets a listener.
 */
public class UseAnalysisFragment_ViewBinding implements Unbinder {
  private UseAnalysisFragment target;

  @UiThread
  public UseAnalysisFragment_ViewBinding(UseAnalysisFragment target, View source) {
    this.target = target;

    // The cast is to the com.tencent.smtt.sdk WebView, so the layout's webView element must be
    // that class. A platform android.webkit.WebView would make this lookup throw.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
