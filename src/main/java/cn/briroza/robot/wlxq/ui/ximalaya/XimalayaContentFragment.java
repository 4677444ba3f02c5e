/*
 * Shows one category's albums as a paged RecyclerView. Pages of ten are fetched through
 * KarXiMaLaYaManager on a worker thread, and the results are handled on the main thread in
 * handleMessage. Every fetched album is kept in contentDatas, and the adapter gets ten-item slices
 * of it through getDatas and updateRecyclerView. Scrolling to the end requests the next page,
 * guarded by mLoadingMore. The message code chosen at request time decides whether a result
 * replaces, appends to or resets the list, and UpdageXimalayaBean events change the sort mode and
 * reload from page one.
 */
package cn.briroza.robot.wlxq.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;
import cn.briroza.robot.wlxq.constants.Constant;
import cn.briroza.robot.wlxq.ui.geling.LazyFragment;
import cn.briroza.robot.wlxq.view.roundedimageview.RoundedImageView;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class XimalayaContentFragment extends LazyFragment {
    private final static int GET_ALBUMS_LIST = 100016;                    //获得专辑列表
    private final static int UPDATE_ALBUMS_LIST = 100017;                 //更新专辑列表
    private final static int UPDATE_ALBUMS_CHANGE = 100018;               //播放最多  最新
    private final static int UPDATE_ALBUMS_ERR = 100020;                  //数据为空
    private final static int TYPE_FLAG_PLAY_MORE = 1;
    /**
     * Main-looper handler used only for the delayed refill after a sort change.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Size of the slice handed to the adapter on each update, matching the page size of ten
     * requested from the manager.
     */
    private final int PAGE_COUNT = 10;
    @BindView(R.id.ximalaya_recylerlist)
    RecyclerView ximalayaRecylerlist;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    private CommonAdapter commonAdapterContent;
    private KarXiMaLaYaManager karXiMaLaYaManager;
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;
    private int titleId;
    /**
     * One-based page counter. It advances before each load-more request and returns to 1 on a sort
     * change.
     */
    private int mPageIndex = 1;
    private int mLastVisibleItemPosition;
    /**
     * Set while a load-more request is in flight, so further idle scroll events do not request the
     * same page twice. It is cleared when an UPDATE_ALBUMS_LIST or UPDATE_ALBUMS_ERR reply
     * arrives.
     */
    private boolean mLoadingMore;
    /**
     * Holds every album loaded so far across all pages. Click positions index straight into it, so
     * it must stay in step with what the adapter shows.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> contentDatas = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_content;
    }

    /**
     * The category id is stored in the arguments under Constant.XIMALAYA_TITLEID, and initView
     * reads it back with -1 as the default.
     */
    public static XimalayaContentFragment newInstance(int id) {
        XimalayaContentFragment geLingChildFragment = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.XIMALAYA_TITLEID, id);
        geLingChildFragment.setArguments(bundle);
        return geLingChildFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        getToolBarContainer().setVisibility(View.GONE);
        // Building the list before titleId is read is harmless, because the list only uses titleId
        // when a request is made.
        initXiMaLaYaClassListView();
        if (getArguments() != null) {
            titleId = this.getArguments().getInt(Constant.XIMALAYA_TITLEID, -1);
        }
    }

    @Override
    public void onLazyLoad() {
        // Loads the current page with GET_ALBUMS_LIST, so the reply replaces contentDatas instead
        // of appending to it.
        queryAlbumsList(GET_ALBUMS_LIST, titleId, mPageIndex);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Subscribe
    public void onEvent(UpdageXimalayaBean updageXimalayaBean) {
        // The tab the event names takes the sort mode and reloads. Another tab takes it only while
        // it holds no items, so a tab with items keeps paging in the order they already follow.
        if (titleId == updageXimalayaBean.getTitleId()) {
            mTypeFlag = updageXimalayaBean.getTypeFlag();
            // Resetting to page 1 also makes handleMessage drop a late UPDATE_ALBUMS_LIST reply
            // for an older page, because its arg1 no longer matches.
            mPageIndex = 1;
            contentDatas.clear();
            queryAlbumsList(UPDATE_ALBUMS_CHANGE, titleId, mPageIndex);
        } else if (contentDatas.isEmpty()) {
            mTypeFlag = updageXimalayaBean.getTypeFlag();
        }
    }

    private void queryAlbumsList(int type, int albumsId, int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Reads mTypeFlag when the task runs, so a sort change made before that moment is
                // already used.
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> audioList = karXiMaLaYaManager.queryAlbumsListByCategorys(mTypeFlag, String.valueOf(albumsId), 10, pageIndex);
                // Null and empty results are both reported as UPDATE_ALBUMS_ERR, which hides the
                // list when nothing is loaded yet.
                if (audioList != null && audioList.size() > 0) {
                    Message message = Message.obtain();
                    message.what = type;
                    // The page number travels in arg1 so the handler can tell whether the reply is
                    // still current.
                    message.arg1 = pageIndex;
                    message.obj = audioList;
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
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_ALBUMS_LIST:
                // Replaces the list with the manager's result. The cast requires that result to be
                // an ArrayList.
                contentDatas = (ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) message.obj;
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                break;
            case UPDATE_ALBUMS_LIST:
                mLoadingMore = false;
                // Stale page: for example, a reply for page 3 that arrives after a sort change has
                // set mPageIndex back to 1 is discarded.
                if (message.arg1 != mPageIndex) {
                    break;
                }
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) message.obj);
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                break;
            case UPDATE_ALBUMS_CHANGE:
                contentDatas.addAll((ArrayList<XiMaLaYaAlbumsInfo.ResultBean.ListBean>) message.obj);
                // The adapter is emptied at once and refilled with the first ten items half a
                // second later on mHandler.
                commonAdapterContent.resetDatas();
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0, PAGE_COUNT);
                    }
                }, 500);
                break;
            case UPDATE_ALBUMS_ERR:
                mLoadingMore = false;
                // When items are already shown, a failed or empty page just refreshes the tail
                // slice. For example, if getRealLastPosition returns 20 and there are 20 items,
                // the slice is empty and updateList gets null with false.
                if (!contentDatas.isEmpty()) {
                    updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    break;
                }
                tvEmptyContent.setVisibility(View.VISIBLE);
                ximalayaRecylerlist.setVisibility(View.GONE);
                break;
        }
    }

    private void initXiMaLaYaClassListView() {
        ximalayaRecylerlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the first ten items already in contentDatas. Its last argument
        // is true only when that seed is a full page of ten.
        commonAdapterContent = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(getContext(), R.layout.item_ximalaya_content_item_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterContent position = " + position);
                Bundle bundle = new Bundle();
                Log.d("tyz123", "commonAdapterContent position = " + position);
                // The tapped album is passed as a Serializable under the key data to the detail
                // screen.
                bundle.putSerializable("data", (Serializable) contentDatas.get(position));
                ActivityUtils.startActivity(XimalayaContentFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumsInfo.ResultBean.ListBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvXMLYContentItemTopName, s.getAlbumTitle());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.imgXMLYContentItem, s.getCoverMiddle());
                    ((RoundedImageView) ((RecylerViewHolder) holder).getView(R.id.imgXMLYContentItem)).setCornerRadius(8f);
                }
            }
        };
        ximalayaRecylerlist.setAdapter(commonAdapterContent);
        ximalayaRecylerlist.addOnScrollListener(monScrollListener);
    }

    /**
     * Returns the items at positions firstIndex up to lastIndex - 1 that exist. For example, (20,
     * 30) over 23 items gives the three items 20 to 22, and an out-of-range window gives an empty
     * list.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getDatas(int firstIndex, int lastIndex) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < contentDatas.size()) {
                resList.add(contentDatas.get(i));
            }
        }
        return resList;
    }

    /**
     * Passes the slice to the adapter with true only when it holds exactly ten items. With 23
     * items and a window starting at 20, three items go with false, and an empty slice sends null
     * with false.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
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

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The last visible position is refreshed on every state change, so the idle check
                // below uses where the scroll stopped.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoadingMore) {
                // Without fade tips, the next page is requested when the final adapter item is
                // visible. For example, with 10 items it triggers at position 9.
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    mLoadingMore = true;
                    queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
                }
                // With fade tips, it triggers one position earlier. For example, with 11 items it
                // triggers at position 9, so the last entry is not needed for the check.
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    mLoadingMore = true;
                    queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

}
