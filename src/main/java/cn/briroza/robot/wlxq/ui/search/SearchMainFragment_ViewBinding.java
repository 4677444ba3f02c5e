/*
 * Connects SearchMainFragment's annotated view fields to views found under a root view, and routes
 * the clear-history and cancel clicks to its onViewClicked. The constructor uses required lookups
 * for every field, casting each view to its field's type. The two clickable views are kept in
 * their own fields so that unbind can detach their listeners. unbind nulls every bound field and
 * marks the binding cleared, so a second call throws IllegalStateException.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.briroza.robot.wlxq.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SearchMainFragment target;

    /**
     * Views whose click listeners unbind must remove.
     */
    private View view2131756193;
    private View view2131755804;

    @UiThread
    public SearchMainFragment_ViewBinding(final SearchMainFragment target, View source) {
        this.target = target;

        View view;
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        // The raw View is kept, as well as the cast field, so the listener can be attached here
        // and removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'mTvClearHistory' and method 'onViewClicked'");
        target.mTvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'mTvClearHistory'", TextView.class);
        view2131756193 = view;
        // DebouncingOnClickListener drops clicks that arrive too close together before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTlSearchTab = Utils.findRequiredViewAsType(source, R.id.tl_search_tab, "field 'mTlSearchTab'", TabLayout.class);
        target.mVpSearchResult = Utils.findRequiredViewAsType(source, R.id.vp_search_result, "field 'mVpSearchResult'", ViewPager.class);
        target.mTflHotWord = Utils.findRequiredViewAsType(source, R.id.tfl_hot_word, "field 'mTflHotWord'", TagFlowLayout.class);
        target.mRvHistorySearch = Utils.findRequiredViewAsType(source, R.id.rv_history_search, "field 'mRvHistorySearch'", RecyclerView.class);
        target.mLlSearchTab = Utils.findRequiredViewAsType(source, R.id.ll_search_tab, "field 'mLlSearchTab'", LinearLayout.class);
        target.mEtSearchWord = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'mEtSearchWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131755804 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlSearchWordLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_word_layout, "field 'mLlSearchWordLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails the check above.
        this.target = null;

        target.mRlTitle = null;
        target.mTvClearHistory = null;
        target.mTlSearchTab = null;
        target.mVpSearchResult = null;
        target.mTflHotWord = null;
        target.mRvHistorySearch = null;
        target.mLlSearchTab = null;
        target.mEtSearchWord = null;
        target.mTvCancel = null;
        target.mLlSearchWordLayout = null;

        // Detaching the listeners stops these views from holding a reference to the fragment.
        view2131756193.setOnClickListener(null);
        view2131756193 = null;
        view2131755804.setOnClickListener(null);
        view2131755804 = null;
    }
}
