// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.me;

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
 * Holds the version fragment between bind and unbind; the constructor fills its progressBar and
 * webView from the source view, and unbind nulls both fields and the target.
 */
public class VersionIntroduceFragment_ViewBinding implements Unbinder {
  private VersionIntroduceFragment target;

  @UiThread
  public VersionIntroduceFragment_ViewBinding(VersionIntroduceFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or has another view type; WebView here is the
    // imported com.tencent.smtt.sdk class, not the platform one.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.webView = null;
  }
}
