/*
 * Looks up the list and refresh views of SearchContentResultFragment by id in the inflated layout,
 * assigns them to its fields, and clears those fields again on unbind.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

import com.andview.refreshview.XRefreshView;

public class SearchContentResultFragment_ViewBinding implements Unbinder {
  private SearchContentResultFragment target;

  @UiThread
  public SearchContentResultFragment_ViewBinding(SearchContentResultFragment target,
      View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id or the view is of another type; the
    // string names the field in that error.
    target.mLvContentList = Utils.findRequiredViewAsType(source, R.id.lv_content_list, "field 'mLvContentList'", ListView.class);
    target.mXrvView = Utils.findRequiredViewAsType(source, R.id.xrv_view, "field 'mXrvView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContentResultFragment target = this.target;
    // Only one unbind is allowed; target is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvContentList = null;
    target.mXrvView = null;
  }
}
