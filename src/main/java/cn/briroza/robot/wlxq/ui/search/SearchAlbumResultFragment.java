/*
 * Shows album search results for a keyword in a paged list and opens an album's detail screen when
 * a row is tapped. A keyword arrives either through the RxBus tag "event_album_key_word" or
 * through a direct call to update(). Either way the stored list and page counter are reset and the
 * presenter is asked for page 1. The presenter answers through showAlbumList, which appends the
 * page and hands the whole list to the adapter. Pulling up in the XRefreshView requests the page
 * held in mPageIndex with the stored keyword, so mAlbumList, mKeyword and mPageIndex are shared by
 * the event, callback and click paths.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.MoreContentItemAdapter;
import cn.briroza.robot.wlxq.interfaces.SearchMainInterface;
import cn.briroza.robot.wlxq.presenter.search.SearchAlbumContract;
import cn.briroza.robot.wlxq.presenter.search.SearchAlbumPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

import com.andview.refreshview.XRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumResultFragment extends AppBaseFragment<SearchAlbumContract.SearchAlbumView, SearchAlbumContract.ISearchAlbumPresenter> implements SearchAlbumContract.SearchAlbumView {


    @BindView(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @BindView(R.id.xrv_view)
    XRefreshView mXrvView;

    private MoreContentItemAdapter mMoreContentItemAdapter;
    private List<Album> mAlbumList = new ArrayList<>();
    private String mKeyword;
    public SearchMainInterface mSearchMainInterface;
    /**
     * Sent with every request and also used to decide whether more pages exist: a response of 30
     * items means another page may follow, and fewer ends paging.
     */
    private int mPageSize = 30;
    /**
     * Next page to fetch on load-more, counted from 1; it becomes 2 after a full first page, and
     * update() sets it back to 1.
     */
    private int mPageIndex = 1;

    /**
     * Takes no arguments; the keyword is supplied later by the bus event or by update().
     */
    public static SearchAlbumResultFragment instance() {
        SearchAlbumResultFragment searchAlbumResultFragment = new SearchAlbumResultFragment();
        return searchAlbumResultFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_album_search_result;
    }

    @Override
    public SearchAlbumContract.ISearchAlbumPresenter initPresenter() {
        return new SearchAlbumPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Always requests page 1 with whatever keyword is stored at this point; mKeyword stays
        // null until update() has stored one.
        mPresenter.searchAlbum(mKeyword, mPageSize, 1);
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        // Hides the base class toolbar container; getPageTitle returns null for the same reason.
        getToolBarContainer().setVisibility(View.GONE);
        mMoreContentItemAdapter = new MoreContentItemAdapter(getActivity());
        mLvAlarmContent.setAdapter(mMoreContentItemAdapter);
        initItemClick();
        initRefreshView();
    }

    /**
     * 列表点击跳转
     */
    private void initItemClick() {
        mLvAlarmContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAlbumList != null) {
                    String album;
                    // A display name is used when it is non-null and non-empty; an album whose
                    // display name is "" falls back to its album name.
                    if (mAlbumList.get(position).getDisplayName() != null && !mAlbumList.get(position).getDisplayName().equals("")) {
                        album = mAlbumList.get(position).getDisplayName();
                    } else {
                        album = mAlbumList.get(position).getAlbumName();
                    }
                    // The click position indexes mAlbumList directly, which matches the rows
                    // because the adapter is always given this same list in the same order.
                    ActivityJumpUtils.toAlbumDetail(getActivity(), album, mAlbumList.get(position).getAlbumId(), mAlbumList.get(position).getSquareImgUrl());
                }
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so bus events reach this fragment only
        // while it is attached.
        RxBus.get().register(this);
        // The host is kept only when it implements SearchMainInterface; otherwise the field stays
        // null.
        if (context instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) context;
        }
    }

    @Override
    public void onDetach() {
        RxBus.get().unregister(this);
        super.onDetach();
    }

    /**
     * 专辑内容界面接收关键词
     *
     * @param keyWord
     */
    @Subscribe(tags = {@Tag("event_album_key_word")}, thread = EventThread.IMMEDIATE)
    public void getWords(String keyWord) {
        // Runs on the posting thread. The keyword is stored so later load-more calls reuse it;
        // earlier results are cleared and paging restarts from page 1, as in update().
        Logger.d("rxbus-album:" + keyWord);
        update(keyWord);
    }

    @Override
    public void showAlbumList(List<Album> albumList) {
        if (mAlbumList != null && albumList != null) {
            // New results are always appended to earlier pages; only a new keyword clears the list.
            mAlbumList.addAll(albumList);
        }
        // Called on every response so that the load-more footer stops its loading state.
        mXrvView.stopLoadMore();
        // Once a response is shorter than mPageSize, pull-up loading is switched off; update()
        // turns it back on.
        if (albumList != null && albumList.size() >= mPageSize) {
            // Example: page 1 returns 30 items, so mPageIndex becomes 2; page 2 returns 12, so
            // pull-up is switched off and the index stays at 2.
            mPageIndex++;
        } else {
            mXrvView.setPullLoadEnable(false);
        }
        if (mMoreContentItemAdapter != null) {
            // The adapter receives the whole accumulated list together with the keyword, not just
            // the new page.
            mMoreContentItemAdapter.setAlbumList(mAlbumList, mKeyword);
        }
    }

    private void initRefreshView() {
        // Only pull-up loading is enabled, with pull-down and auto refresh off, so onLoadMore is
        // the only request this view triggers.
        mXrvView.setPullRefreshEnable(false);
        mXrvView.setPullLoadEnable(true);
        mXrvView.setMoveHeadWhenDisablePullRefresh(true);
        mXrvView.setAutoRefresh(false);
        mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // mPageIndex advances only when a response arrives in showAlbumList, so this
                // requests the page after the last one received.
                mPresenter.searchAlbum(mKeyword, mPageSize, mPageIndex);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    /**
     * 视图修改
     */
    public void update(String keyWord) {
        // The keyword and page are set before the null checks, so a later load-more uses the new
        // keyword even if the view or presenter does not exist yet.
        mKeyword = keyWord;
        mPageIndex = 1;
        if (mXrvView != null) {
            mXrvView.setPullLoadEnable(true);
        }
        if (mAlbumList != null) {
            // Clearing the list and passing it to the adapter empties the screen before the new
            // results arrive.
            mAlbumList.clear();
            if (mMoreContentItemAdapter != null) {
                mMoreContentItemAdapter.setAlbumList(mAlbumList, mKeyword);
            }
        }
        if (mPresenter != null) {
            mPresenter.searchAlbum(keyWord, mPageSize, 1);
        }
    }

}
