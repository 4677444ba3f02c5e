/*
 * Looks up the two views of SearchAlbumResultFragment by id in the inflated layout, assigns them
 * to its fields, and clears those fields again on unbind.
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

public class SearchAlbumResultFragment_ViewBinding implements Unbinder {
  private SearchAlbumResultFragment target;

  @UiThread
  public SearchAlbumResultFragment_ViewBinding(SearchAlbumResultFragment target, View source) {
    this.target = target;

    // The lookup fails if the layout has no view with this id or the view is of another type; the
    // string names the field in that error.
    target.mLvAlarmContent = Utils.findRequiredViewAsType(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'", ListView.class);
    target.mXrvView = Utils.findRequiredViewAsType(source, R.id.xrv_view, "field 'mXrvView'", XRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAlbumResultFragment target = this.target;
    // Only one unbind is allowed; target is set to null below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvAlarmContent = null;
    target.mXrvView = null;
  }
}
