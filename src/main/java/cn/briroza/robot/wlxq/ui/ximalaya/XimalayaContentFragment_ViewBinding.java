/*
 * ButterKnife binding for XimalayaContentFragment. It looks up the list and the empty-content text
 * view by id and type in the given view, failing if either is missing. unbind clears both fields
 * and then forgets the target.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

public class XimalayaContentFragment_ViewBinding implements Unbinder {
  private XimalayaContentFragment target;

  @UiThread
  public XimalayaContentFragment_ViewBinding(XimalayaContentFragment target, View source) {
    this.target = target;

    target.ximalayaRecylerlist = Utils.findRequiredViewAsType(source, R.id.ximalaya_recylerlist, "field 'ximalayaRecylerlist'", RecyclerView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XimalayaContentFragment target = this.target;
    // A second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ximalayaRecylerlist = null;
    target.tvEmptyContent = null;
  }
}
