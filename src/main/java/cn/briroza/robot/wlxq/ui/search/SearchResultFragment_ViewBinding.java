// Generated code from Butter Knife. Do not modify!
package cn.briroza.robot.wlxq.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.briroza.robot.wlxq.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the search result tab bar and view pager to the fragment with no click handling, and
 * unbind nulls both fields and can run only once.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // Both lookups throw at bind time if the layout lacks the id or holds a different view type,
    // so a changed layout fails here rather than later.
    target.mTlSearchTab = Utils.findRequiredViewAsType(source, R.id.tl_search_tab, "field 'mTlSearchTab'", TabLayout.class);
    target.mVpSearchResult = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mVpSearchResult'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlSearchTab = null;
    target.mVpSearchResult = null;
  }
}
