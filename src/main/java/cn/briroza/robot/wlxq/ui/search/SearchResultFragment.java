/*
 * A fragment that inflates fragment_search_result, binds its tab strip and pager, and hides the
 * base toolbar container. It creates no presenter and returns no page title. Neither the tab strip
 * nor the pager is configured in this class.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.vui.lib.basics.base.BasePresenter;

public class SearchResultFragment extends AppBaseFragment {
    @BindView(R.id.tl_search_tab)
    TabLayout mTlSearchTab;
    @BindView(R.id.vp_search_result)
    ViewPager mVpSearchResult;


    @Override
    protected int getContentView() {
        return R.layout.fragment_search_result;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
