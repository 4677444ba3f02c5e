/*
 * Shows an audio catalog screen: a horizontal row of categories above a vertical list of albums
 * for the selected category, loaded page by page. Fetches run on background threads through
 * ThreadUtils and post their results as Messages to the main handler, where handleMessage stores
 * them and drives the adapters. The category list arrives first; the first category is then
 * selected and its first page requested. The two adapters are built only when that page, or an
 * error, comes back, so the adapter fields stay null until then. Category taps and the two sort
 * buttons clear the list and restart at page 1, while scrolling to the end appends later pages.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiMaLaYaContentMainFragment extends AppBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Message codes sent from the background fetches to handleMessage: GET_ALBUMS_LIST carries the
     * first page, UPDATE_ALBUMS_LIST an appended page, UPDATE_ALBUMS_CHANGE the first page after a
     * category or sort change, and UPDATE_ALBUMS_ERR a null or empty result.
     */
    private static final int GET_CATEGORYS_LIST = 100015;
    private static final int GET_ALBUMS_LIST = 100016;

    private static final int UPDATE_ALBUMS_LIST = 100017;
    private static final int UPDATE_ALBUMS_CHANGE = 100018;
    private static final int UPDATE_ALBUMS_ERR = 100020;
    /**
     * Sort mode passed as the first argument of queryAlbumsListByCategorys; it is switched by the
     * tvXiMaLaYaPlayMore and tvXiMaLaYaMoreNew text views, and the active one is colored blue.
     */
    private static final int TYPE_FLAG_PLAY_MORE = 1;
    private static final int TYPE_FLAG_MORE_NEW = 2;
    /**
     * Main-looper handler used only to post the delayed list refreshes after a page is appended or
     * replaced.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rlvXiMaLaYaTitle)
    RecyclerView rlvXiMaLaYaTitle;
    @BindView(R.id.rlvXiMaLaYaContent)
    RecyclerView rlvXiMaLaYaContent;
    @BindView(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @BindView(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @BindView(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;

    @BindView(R.id.tv_empty_content)
    TextView tv_empty_content;

    /**
     * Both adapters are created in initView() only after the first album response arrives, so they
     * are null before that.
     */
    private CommonAdapter commonAdapterTitle;
    private CommonAdapter commonAdapterContent;
    /**
     * Categories as delivered by the manager; each entry's selected flag controls the underline
     * view in the title row.
     */
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    /**
     * All albums loaded so far for the current category and sort, accumulated across pages; the
     * content adapter is fed slices of it through getDatas().
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> contentDatas;
    private KarXiMaLaYaManager karXiMaLaYaManager;

    /**
     * Page size requested from the manager, and also the size of each slice pushed to the adapter.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Page numbers start at 1; the value is reset to 1 on each category or sort change and
     * incremented before each scroll-triggered request, so the first scroll asks for page 2.
     */
    private int mPageIndex = 1;
    private int mCurrentCategoryId = 0;
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    /**
     * Generation counter bumped by resetDataAndGetNewDatas. Each request captures it so that
     * appended pages from an outdated category or sort can be dropped. Example: a page-2 request
     * captures 0, the user taps another category and the counter becomes 1, and the page-2 reply
     * carrying arg1 0 is ignored.
     */
    private int mRequestSerial = 0;

    /**
     * Refreshed on every scroll state change, so the idle check compares against the latest
     * visible row.
     */
    private int mLastVisibleItemPosition;
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //获取最后一个可见view的位置
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            //SCROLL_STATE_IDLE是当屏幕停止滚动时，为了确定是在什么时候滑动到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);
                }
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);
                }


            }
        }
    };

    public XiMaLaYaContentMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment XiMaLaYaContentMainFragment.
     */
    public static XiMaLaYaContentMainFragment newInstance(String param1, String param2) {
        XiMaLaYaContentMainFragment fragment = new XiMaLaYaContentMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_main;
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

        // The category row scrolls horizontally, and the album list keeps the default vertical
        // orientation; adapters are attached later in initView().
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvXiMaLaYaTitle.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        rlvXiMaLaYaContent.setLayoutManager(linearLayoutManager2);

        // The manager must exist before getCategorysList(), because the background task calls it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());

        // Starts the chain: categories, then the first album page, then adapter setup in
        // handleMessage.
        getCategorysList();
    }


    /**
     * Builds both adapters from titleDatas and the first PAGE_COUNT albums of contentDatas. It is
     * reached through initXiMaLaYaClassListView, which handleMessage calls on the first album
     * result or on an error before any adapter exists.
     */
    private void initView() {
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));

        commonAdapterTitle = new CommonAdapter<XiMaLaYaCategoryInfo.ResultBean.ListBean>(getContext(), R.layout.item_title_textview, titleDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterTitle position = " + position);
                // Clears every selection before marking the tapped entry, so a single category
                // shows the underline; a category tap also resets the sort to play-more before
                // reloading.
                for (XiMaLaYaCategoryInfo.ResultBean.ListBean i : titleDatas) {
                    i.setSelected(false);
                }
                titleDatas.get(position).setSelected(true);
                commonAdapterTitle.updateAndResetList(titleDatas);

                mTypeFlag = TYPE_FLAG_PLAY_MORE;
                tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                resetDataAndGetNewDatas(titleDatas.get(position).getId());
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaCategoryInfo.ResultBean.ListBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGLChina, item.getName());
                    if (item.isSelected()) {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.VISIBLE);
                    } else {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.INVISIBLE);
                    }
                }
            }
        };

        rlvXiMaLaYaTitle.setAdapter(commonAdapterTitle);

        // Starts with at most the first 10 albums; the final constructor argument is true only
        // when that first slice is full.
        commonAdapterContent = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(getContext(), R.layout.item_ximalaya_content_item_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterContent position = " + position);
                Bundle bundle = new Bundle();
                Log.d("tyz123", "commonAdapterContent position = " + position);
                // Hands the tapped album to the next screen under the key data; the cast requires
                // the album bean to implement Serializable, otherwise a ClassCastException is
                // thrown.
                bundle.putSerializable("data", (Serializable) contentDatas.get(position));

                ActivityUtils.startActivity(XiMaLaYaContentMainFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumsInfo.ResultBean.ListBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvXMLYContentItemTopName, item.getAlbumTitle());

                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.imgXMLYContentItem, item.getCoverMiddle());
                }
            }
        };
        rlvXiMaLaYaContent.setAdapter(commonAdapterContent);
        // Scroll paging is enabled only when the first slice is full; with fewer than 10 albums,
        // scrolling never requests another page.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            rlvXiMaLaYaContent.addOnScrollListener(monScrollListener);
        }
    }


    /**
     * Pushes contentDatas[fromIndex, toIndex) into the adapter. The flag passed to updateList is
     * true only for a full slice of 10, and an empty slice passes null. Example: with 23 albums
     * loaded and a real last position of 20, the slice 20..30 holds 3 items, so the flag is false.
     */
    private void updateRecyclerView(final int fromIndex, final int toIndex) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == 10) {
                commonAdapterContent.updateList(newDatas, true);
            } else {
                commonAdapterContent.updateList(newDatas, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }


    /**
     * Copies the range clipped to the list size, so out-of-range indexes give a shorter or empty
     * list instead of an exception. Example: with size 13, the range 10..20 returns items 10, 11
     * and 12. contentDatas must not be null here.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getDatas(int fromIndex, int toIndex) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> resList = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            if (i < contentDatas.size()) {
                resList.add(contentDatas.get(i));
            }
        }
        return resList;
    }


    private void initXiMaLaYaClassListView() {
        initView();
    }

    private void getCategorysList() {
        // The fetch runs off the main thread; its result, possibly null, reaches handleMessage as
        // GET_CATEGORYS_LIST.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> audioList = karXiMaLaYaManager.getCategorysList();
                Message message = Message.obtain();
                message.what = GET_CATEGORYS_LIST;
                message.obj = audioList;
                getMainHandler().sendMessage(message);
            }
        });
    }


    /**
     * @param type        更新类型
     * @param albumsId    专辑类型
     * @param curPageIndex 当前页
     */
    private void queryAlbumsList(final int type, final int albumsId, final int curPageIndex) {
        // The serial is captured when the method is called, not when the task runs, so a reset
        // between the call and the reply marks the reply as stale.
        final int requestSerial = mRequestSerial;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // mTypeFlag is read when the task executes, while the category id and page were
                // fixed by the caller.
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> audioList = karXiMaLaYaManager.queryAlbumsListByCategorys(mTypeFlag, String.valueOf(albumsId), PAGE_COUNT, curPageIndex);
                // A null or empty result sends UPDATE_ALBUMS_ERR with no payload. That message
                // shows the empty text when no items are loaded.
                if (audioList != null && audioList.size() > 0) {
                    Message message = Message.obtain();
                    message.what = type;
                    message.obj = audioList;
                    message.arg1 = requestSerial;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = UPDATE_ALBUMS_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_CATEGORYS_LIST:
                // A null or empty category list stops the chain here: no album request is made and
                // no adapter is built.
                titleDatas = (ArrayList<XiMaLaYaCategoryInfo.ResultBean.ListBean>) msg.obj;
                if (titleDatas == null || titleDatas.size() == 0) {
                    Log.d(TAG, "titleDatas is empty!!");
                    return;
                }
                // The first category becomes current and is marked selected before initView()
                // renders the title row.
                mCurrentCategoryId = titleDatas.get(0).getId();
                titleDatas.get(0).setSelected(true);
                queryAlbumsList(GET_ALBUMS_LIST, mCurrentCategoryId, mPageIndex);
                break;
            case GET_ALBUMS_LIST:
            {
                // Replaces the list with the first page and builds the adapters; later loads
                // arrive under the update codes instead.
                contentDatas = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>)msg.obj;
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                initXiMaLaYaClassListView();
                break;
            }
            case UPDATE_ALBUMS_LIST: {
                // Drops pages requested before the latest category or sort change.
                if (msg.arg1 != mRequestSerial) {
                    break;
                }
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj);
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                // After appending, the next slice, starting at the adapter's real last position,
                // is shown half a second later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(),commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                },500);
                break;
            }
            case UPDATE_ALBUMS_CHANGE: {
                // contentDatas was cleared by resetDataAndGetNewDatas, so it now holds only the
                // new first page. The scroll listener is removed and added back only for a full
                // page, so a short page turns off loading more.
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) msg.obj);
                rlvXiMaLaYaContent.removeOnScrollListener(monScrollListener);
                if (contentDatas.size() >= PAGE_COUNT) {
                    rlvXiMaLaYaContent.addOnScrollListener(monScrollListener);
                }

                // The adapter is emptied now and refilled with the first 10 items after the delay.
                commonAdapterContent.resetDatas();

                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0,PAGE_COUNT);
                    }
                },500);
                break;
            }
            case UPDATE_ALBUMS_ERR: {
                // No adapter yet means the very first album fetch came back empty; an empty list
                // is created so initView() and the check below operate on a non-null list.
                if (commonAdapterContent == null) {
                    contentDatas = new ArrayList<>();
                    initXiMaLaYaClassListView();
                }
                // The empty text appears only when nothing is loaded; an empty later page leaves
                // the existing list visible.
                if (contentDatas.isEmpty()) {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvXiMaLaYaContent.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    /**
     * 分页重置新数据
     * @param id
     */
    private void resetDataAndGetNewDatas(int id) {
        // Restarts paging. It sets page 1, bumps the serial to invalidate in-flight appends,
        // empties the list and stores the category. Its request's reply is handled as
        // UPDATE_ALBUMS_CHANGE.
        mPageIndex = 1;
        mRequestSerial++;
        contentDatas.clear();
        mCurrentCategoryId = id;
        queryAlbumsList(UPDATE_ALBUMS_CHANGE, id, mPageIndex);
    }


    @OnClick({R.id.iv_back,R.id.rlXiMaLaYaContentSearch, R.id.tvXiMaLaYaPlayMore, R.id.tvXiMaLaYaMoreNew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(XiMaLaYaContentMainFragment.this, XiMaLaYaSearchFragment.class);
                break;
            case R.id.tvXiMaLaYaPlayMore:
                // Tapping the sort that is already active does nothing; switching reloads the
                // current category from page 1.
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    resetDataAndGetNewDatas(mCurrentCategoryId);
                }
                break;
            case R.id.tvXiMaLaYaMoreNew:
                if (mTypeFlag != TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    resetDataAndGetNewDatas(mCurrentCategoryId);
                }
                break;
        }
    }
}
