/*
 * Shows audio search results in a paged list and, while the device reports online, opens the music
 * player on the tapped track. A keyword arrives through the RxBus tag "event_audio_key_word" or
 * through update(), which resets the list and page counter and requests page 1. The presenter
 * answers through showAudioList. That method appends the page, advances the page counter, posts
 * "request_end" on the bus and refreshes the adapter. Pulling up requests mPageIndex with
 * mKeyWord. The fragment is registered on the bus from onAttach until onDestroyView.
 */
package cn.briroza.robot.wlxq.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.MoreContentItemTwoAdapter;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.interfaces.SearchMainInterface;
import cn.briroza.robot.wlxq.model.PlayListEnum;
import cn.briroza.robot.wlxq.presenter.search.SearchAudioContentContract;
import cn.briroza.robot.wlxq.presenter.search.SearchAudioPresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Toaster;

import com.andview.refreshview.XRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.util.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：搜索音频列表
 */
public class SearchContentResultFragment extends AppBaseFragment<SearchAudioContentContract.SearchAudioView, SearchAudioContentContract.ISearchAudioPresenter> implements SearchAudioContentContract.SearchAudioView {

    /**
     * Argument keys under which newInstance stores the page index and the keyword.
     */
    private static final String PAGEINDEX = "pageIndex";
    private static final String KEYWORD = "keyword";

    @BindView(R.id.lv_content_list)
    ListView mLvContentList;
    @BindView(R.id.xrv_view)
    XRefreshView mXrvView;

    private String mKeyWord;
    private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
    private int mPageIndex = 1;
    private int mPageSize = 30;
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    public SearchMainInterface mSearchMainInterface;


    /**
     * Packs the page index and keyword into the fragment's arguments under PAGEINDEX and KEYWORD.
     */
    public static SearchContentResultFragment newInstance(int pageIndex, String keyWord) {
        SearchContentResultFragment searchContentResultFragment = new SearchContentResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGEINDEX, pageIndex);
        bundle.putString(KEYWORD, keyWord);
        searchContentResultFragment.setArguments(bundle);
        return searchContentResultFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the guarded unregister in onDestroyView.
        RxBus.get().register(this);
        Logger.d("onAttach");
        if (context instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) context;

        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Logger.d("onAttachFragment");
        if (childFragment instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) childFragment;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_content_result;
    }

    @Override
    public SearchAudioContentContract.ISearchAudioPresenter initPresenter() {
        return new SearchAudioPresenter(getMainHandler());
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        Logger.d("initView");
        getToolBarContainer().setVisibility(View.GONE);
        mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(getActivity());
        mLvContentList.setAdapter(mMoreContentItemTwoAdapter);
        initListener();
        initRefreshView();
    }

    private void initListener() {
        mLvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only a status of exactly 1 counts as online; any other value shows the offline
                // toast and nothing plays.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    // The player gets the whole accumulated result list plus the tapped item and
                    // its index, tagged with the SEARCH play-list type.
                    ActivityJumpUtils.toMusicPlayer(SearchContentResultFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.SEARCH.getType(), Constant.OTHER);
                    // The tapped track's audio id is saved after the jump to the player has been
                    // started.
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                } else {
                    Toaster.showShortToast(getActivity(), getString(R.string.device_off_line));
                }
            }
        });
    }

    private void initRefreshView() {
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
                mPresenter.searchAudio(mKeyWord, mPageSize, mPageIndex);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // Requests page 1 with the keyword stored so far; mKeyWord is null until update() has run.
        mPresenter.searchAudio(mKeyWord, mPageSize, 1);
    }


    /**
     * 音频内容界面接收关键词
     *
     * @param keyWord
     */
    @Subscribe(tags = {@Tag("event_audio_key_word")}, thread = EventThread.IMMEDIATE)
    public void getWords(String keyWord) {
        // Runs on the posting thread. The list is cleared and paging restarts from page 1, as in
        // update().
        update(keyWord);
    }

    /**
     * 按新关键词刷新数据
     *
     * @param keyWord
     */
    public void update(String keyWord) {
        // The keyword and page are stored before the null checks, so a load-more issued before the
        // view or presenter exists still uses the new keyword.
        mKeyWord = keyWord;
        mPageIndex = 1;
        if (mXrvView != null) {
            mXrvView.setPullLoadEnable(true);
        }
        if (mAudioList != null) {
            // Clearing the list and handing it to the adapter empties the screen before page 1 of
            // the new keyword arrives.
            mAudioList.clear();
            if (mMoreContentItemTwoAdapter != null) {
                mMoreContentItemTwoAdapter.setDatas(mAudioList, mKeyWord);
            }
        }
        if (mPresenter != null) {
            mPresenter.searchAudio(keyWord, mPageSize, 1);
        }
        Logger.d("keyWord:" + keyWord);
    }

    @Override
    public void showAudioList(List<Audio> audioList) {
        // Logs the received page as JSON.
        Logger.d(JsonParseUtil.object2Json(audioList));
        // Called on every response so that the load-more footer stops its loading state.
        mXrvView.stopLoadMore();
        // Once a response is shorter than mPageSize, load-more is disabled; update enables it
        // again.
        if (audioList.size() >= mPageSize) {
            // Example: with a page size of 30, a full page 1 moves mPageIndex to 2; a page 2 of 7
            // items disables load-more and leaves the index at 2.
            mPageIndex++;
        } else {
            mXrvView.setPullLoadEnable(false);
        }

        // Each page is appended, so the list holds every page fetched for the current keyword.
        mAudioList.addAll(audioList);
        // Posted after each response, before the adapter is updated, under the tag "request_end"
        // with the same string as payload.
        RxBus.get().post("request_end", "request_end");
        if (audioList != null && mMoreContentItemTwoAdapter != null) {
            // The adapter receives the whole accumulated list with the keyword, not just this
            // page.
            mMoreContentItemTwoAdapter.setDatas(mAudioList, mKeyWord);
        }
    }

    @Override
    public void onDestroyView() {
        // The hasRegistered check keeps the unregister to a fragment that is still on the bus.
        if (RxBus.get().hasRegistered(this)) {
            RxBus.get().unregister(this);
        }
        super.onDestroyView();
    }
}
