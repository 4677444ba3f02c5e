/*
 * Drives a search screen with three parts: a flow layout of hot words, a list of recent searches,
 * and a two-tab pager of results. A search keyword can come from the editor's search action, a
 * hot-word tag tap or a history row tap. Each path stores it in mKeyWord, hands it to the pager
 * adapter with setKeyword and shows a loading dialog, which onRequestFinish dismisses when a
 * "request_end" RxBus event arrives. The presenter answers through the show* callbacks, which
 * update the hot-word and history lists in place. History loads 5 records for page 1, and a "more"
 * footer requests page 2 when exactly 5 come back.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.SearchHistoryAdapter;
import cn.briroza.robot.wlxq.adapter.SearchViewPagerAdapter;
import cn.briroza.robot.wlxq.interfaces.SearchMainInterface;
import cn.briroza.robot.wlxq.presenter.search.SearchMainContract;
import cn.briroza.robot.wlxq.presenter.search.SearchMainPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.SoftInputUtil;
import cn.briroza.robot.wlxq.util.TabLayoutUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.view.dialog.LoadingFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the search box's editor-action listener, and a SearchMainInterface
 * whose onFinish callback only logs.
 */
public class SearchMainFragment extends AppBaseFragment<SearchMainContract.SearchMainView, SearchMainContract.ISearchMainPresnter> implements SearchMainContract.SearchMainView, TextView.OnEditorActionListener, SearchMainInterface {
    @BindView(R.id.et_search_word)
    EditText mEtSearchWord;
    @BindView(R.id.tfl_hot_word)
    TagFlowLayout mTflHotWord;
    @BindView(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_clear_history)
    TextView mTvClearHistory;
    @BindView(R.id.tl_search_tab)
    TabLayout mTlSearchTab;
    @BindView(R.id.vp_search_result)
    ViewPager mVpSearchResult;
    @BindView(R.id.ll_search_tab)
    LinearLayout mLlSearchTab;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_search_word_layout)
    LinearLayout mLlSearchWordLayout;
    private TagAdapter mTagAdapter;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * The "more" row at the foot of the history list; addFooterView replaces it each time it
     * inflates one.
     */
    private View mFooterView;
    /**
     * Keys under which newInstance stores its two strings; initData reads the hint from the
     * "search_hint_word" key instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mHintSearchKeyword;

    private SearchViewPagerAdapter myViewPageAdapter;
    /**
     * Current search keyword, null until the first search; both the tab listener and
     * sendMessageToFragment read it.
     */
    private String mKeyWord;
    /**
     * The same list instance backs the history adapter, so every change must mutate it in place
     * and then notify the adapter.
     */
    private List<String> mHistoryList = new ArrayList<>();

    /**
     * Replaced by showHotWords; tag clicks index into it by position, so it must match the list
     * the tag adapter was built from.
     */
    private List<String> mHotWordList = new ArrayList<>();

    /**
     * 1 while only the first page of history is shown; set to 2 once the footer is clicked or a
     * page-1 delete triggers a refill query.
     */
    private int pageIndex = 1;
    /**
     * Most recent loading dialog; onRequestFinish dismisses only this one.
     */
    private LoadingFragment mLoadingFragment;

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_main;
    }

    @Override
    public SearchMainContract.ISearchMainPresnter initPresenter() {
        return new SearchMainPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Registration lets onRequestFinish receive "request_end"; onDestroyView undoes it.
        RxBus.get().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        initTab();
        initFlowLayout();
        initEditText();
        // The adapter wraps mHistoryList itself, so later addAll, remove and clear calls on that
        // list become visible after notifyDataSetChanged.
        mSearchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, mHistoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvHistorySearch.setLayoutManager(linearLayoutManager);
        mRvHistorySearch.setAdapter(mSearchHistoryAdapter);
        initRecyclerViewListener();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Bundle.getString returns null when the key is absent, which leaves the search box
        // without a hint.
        mHintSearchKeyword = getArguments().getString("search_hint_word");
        // Requests 10 hot words; the result arrives in showHotWords.
        mPresenter.getHotWords(10);
        // Requests page 1 of history at 5 per page; showHistoryList decides from the result
        // whether to add the footer.
        mPresenter.queryRecentSearch(5, pageIndex);
    }

    private void initTab() {
        mEtSearchWord.setOnEditorActionListener(this);
        // Selecting a tab pushes the current keyword into the adapter. Reselecting posts it on
        // RxBus under a tag specific to that tab. Tab 0 skips a null keyword; tab 1 passes it as
        // is.
        mTlSearchTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    Logger.d("onTabSelected:" + tab.getPosition());
                    if (mKeyWord != null) {
                        myViewPageAdapter.setKeyword(mKeyWord);
                    }
                } else if (tab.getPosition() == 1) {
                    myViewPageAdapter.setKeyword(mKeyWord);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    Logger.d("onTabReselected:" + tab.getPosition());
                    if (mKeyWord != null) {

                        RxBus.get().post("event_audio_key_word", mKeyWord);
                    }
                } else if (tab.getPosition() == 1) {

                    RxBus.get().post("event_album_key_word", mKeyWord);
                }
            }
        });
        // Title order must match fragmentList order: position 0 shows content results and position
        // 1 shows album results.
        List<String> titleDatas = new ArrayList<>();
        titleDatas.add("内容");
        titleDatas.add("专辑");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(SearchContentResultFragment.newInstance(0, ""));

        fragmentList.add(SearchAlbumResultFragment.instance());
        myViewPageAdapter = new SearchViewPagerAdapter(getChildFragmentManager(), titleDatas, fragmentList);
        mVpSearchResult.setAdapter(myViewPageAdapter);
        mTlSearchTab.setupWithViewPager(mVpSearchResult, true);
        // Rebuilds the tabs from the adapter's page titles after setupWithViewPager links the tab
        // strip to the pager.
        mTlSearchTab.setTabsFromPagerAdapter(myViewPageAdapter);
        TabLayoutUtils.setUpIndicatorWidth(mTlSearchTab, 54, 43, getActivity());
    }

    private void initFlowLayout() {
        mTflHotWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a hot-word tag searches for the word at that position in mHotWordList.
                searchContent(position, mHotWordList);
                return false;
            }
        });
    }

    private void initEditText() {
        // This hint is the fallback keyword when the box is empty at search time; see
        // onDoSearchAction.
        mEtSearchWord.setHint(mHintSearchKeyword);
        mEtSearchWord.setSelection(0);
        mEtSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = mEtSearchWord.getText().toString();
                // Emptying the box returns to the hot-word and history panel. Typed text does not
                // show results until a search is triggered.
                if (keyWord.length() <= 0) {
                    mLlSearchTab.setVisibility(View.GONE);
                    mLlSearchWordLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecyclerViewListener() {
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    switch (view.getId()) {
                        case R.id.iv_delete_history:
                            Logger.d("onItemChildClick");
                            // The item is read and sent to the presenter before it is removed
                            // locally. The adapter refresh happens later, in showDeleteSuccess.
                            mPresenter.deleteRecentSearch(mHistoryList.get(position), false);
                            mHistoryList.remove(position);
                            break;
                    }
                }
            });

            mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping a history row runs that search again.
                    searchContent(position, mHistoryList);
                }
            });
        }
    }

    /**
     * Shared by hot-word and history taps. For example, tapping position 2 makes the keyword
     * list.get(2), places the cursor after it, switches to the results panel and selects tab 0.
     */
    private void searchContent(int position, List<String> list) {
        mKeyWord = list.get(position);
        // setText fires afterTextChanged, but the text is not empty, so the results panel is not
        // switched back.
        mEtSearchWord.setText(mKeyWord);
        mEtSearchWord.setSelection(mEtSearchWord.getText().length());
        mLlSearchTab.setVisibility(View.VISIBLE);
        mLlSearchWordLayout.setVisibility(View.GONE);
        mVpSearchResult.setCurrentItem(0);
        SearchContentResultFragment searchContentResultFragment = (SearchContentResultFragment) myViewPageAdapter.getItem(0);
        // Loading is shown and the keyword delivered only while the content-results fragment at
        // adapter position 0 is not hidden.
        if (!searchContentResultFragment.isHidden()) {
            showLoading();
            sendMessageToFragment();
        }
    }

    public SearchMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchMainFragment.
     */
    public static SearchMainFragment newInstance(String param1, String param2) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept by the fragment and are readable later through getArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, "request_end" events no longer reach the fragment.
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Logger.d(i);
        // True tells the editor the action was consumed; any action other than search returns
        // false and keeps the default handling.
        return onDoSearchAction(i);
    }

    /**
     * The keyword is the trimmed text, or the hint when that is empty. For example, typing "  "
     * with hint "abc" searches "abc". If both are empty, a toast is shown and false is returned.
     */
    private boolean onDoSearchAction(int actionId) {
        boolean flag = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                // The keyboard closes before validation, so it also closes when nothing gets
                // searched.
                SoftInputUtil.closeKeybord(mEtSearchWord, getActivity());
                mKeyWord = mEtSearchWord.getText().toString().trim();

                if (TextUtils.isEmpty(mKeyWord)) {
                    mKeyWord = mEtSearchWord.getHint().toString();
                }

                if (TextUtils.isEmpty(mKeyWord)) {
                    Toaster.showShortToast(getActivity(), getString(R.string.string_input_key_word));
                    return flag;
                } else {
                    flag = true;
                    // The keyword goes to the adapter before the results panel and the loading
                    // dialog are shown.
                    sendMessageToFragment();
                    mLlSearchTab.setVisibility(View.VISIBLE);
                    mLlSearchWordLayout.setVisibility(View.GONE);
                    showLoading();
                    return flag;
                }
        }
        return flag;

    }

    private void sendMessageToFragment() {
        myViewPageAdapter.setKeyword(mKeyWord);
    }

    @Override
    public void showLoading() {
        mLoadingFragment = new LoadingFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mLoadingFragment.show(transaction, "df");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.tv_clear_history:
                // The true flag selects clearing all history. The footer is removed at once, and
                // the list itself is emptied in showClearSuccess.
                mPresenter.deleteRecentSearch("213", true);
                removeFooterView();
                break;
        }
    }


    /**
     * Audio results are not rendered on this screen; the method does nothing.
     */
    @Override
    public void showAudioList(List<Audio> audioList) {

    }

    @Override
    public void showHotWords(List<String> hotWordList) {
        mHotWordList = hotWordList;
        mTagAdapter = new TagAdapter(hotWordList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag is inflated from item_hot_word_text and shows the item's toString.
                TextView tabText = (TextView) getLayoutInflater().inflate(R.layout.item_hot_word_text, parent, false);
                tabText.setText(o.toString());
                return tabText;
            }
        };
        mTflHotWord.setAdapter(mTagAdapter);
    }

    @Override
    public void showHistoryList(List<String> historyList) {
        Logger.d(historyList);
        if (mHistoryList != null && historyList != null) {
            // Results are appended, not replaced, so a page-2 response lands after the page-1
            // rows.
            mHistoryList.addAll(historyList);
        }
        if (mSearchHistoryAdapter != null)
            mSearchHistoryAdapter.notifyDataSetChanged();
        assert mHistoryList != null;
        // Example: page 1 returns 5 rows, so the size is 5 and pageIndex is 1, and the footer is
        // added. Fewer rows on page 1, or any response once pageIndex is 2, removes the footer.
        if (mHistoryList.size() == 5 && pageIndex == 1) {
            addFooterView();
        } else {
            removeFooterView();
        }
    }

    @Override
    public void showDeleteSuccess() {
        // After a page-1 delete, the list moves to page 2 and one more record is requested; it
        // arrives through showHistoryList. On page 2 the row is already gone locally, so only a
        // refresh is needed.
        if (pageIndex == 1) {
            pageIndex = 2;
            mPresenter.queryRecentSearch(1, pageIndex);
        } else {
            mSearchHistoryAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showClearSuccess() {
        if (mHistoryList != null) {
            // Cleared in place because the adapter holds this same list.
            mHistoryList.clear();
            mSearchHistoryAdapter.notifyDataSetChanged();
            Toaster.showShortToast(getActivity(), R.string.clear_search_histroy);
        }

    }

    @Override
    public void showDeleteFailed(String failMsg) {
        Toaster.showShortToast(getActivity(), R.string.clear_search_histroy_fail);
    }

    private void addFooterView() {
        // The recycler's parent supplies layout params without attaching the view; the adapter
        // owns the footer once it is added.
        mFooterView = getLayoutInflater().inflate(R.layout.layout_more, (ViewGroup) mRvHistorySearch.getParent(), false);
        mSearchHistoryAdapter.addFooterView(mFooterView);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 50-record page-2 response reaches showHistoryList, which removes this footer
                // because pageIndex is no longer 1.
                pageIndex = 2;
                mPresenter.queryRecentSearch(50, pageIndex);
            }
        });
    }


    private void removeFooterView() {
        // Removes whichever footer mFooterView currently references.
        mSearchHistoryAdapter.removeFooterView(mFooterView);
    }

    @Override
    public void onFinish() {
        Logger.d("onFinish");
    }

    @Subscribe(
            tags = {
                    @Tag("request_end")
            },
            thread = EventThread.IMMEDIATE
    )
    public void onRequestFinish(String value) {
        Logger.d("onRequestFinish");

        // EventThread.IMMEDIATE runs this handler on the posting thread, so the view changes are
        // moved to the main thread. Nothing happens unless a loading dialog has been shown; the
        // event's value is ignored.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingFragment != null) {
                    mLlSearchTab.setVisibility(View.VISIBLE);
                    mLoadingFragment.dismiss();
                }
            }
        });
    }


}
