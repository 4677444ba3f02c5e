// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import com.andview.refreshview.XRefreshView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the popup's tv_num text view and its XRefreshView when constructed and clears both on
 * unbind. No click handlers are attached, so no views need to be kept.
 */
public class PopupWindowSetSelectMusic_ViewBinding implements Unbinder {
  private PopupWindowSetSelectMusic target;

  @UiThread
  public PopupWindowSetSelectMusic_ViewBinding(PopupWindowSetSelectMusic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.mCustomView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'mCustomView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupWindowSetSelectMusic target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.mCustomView = null;
  }
}
