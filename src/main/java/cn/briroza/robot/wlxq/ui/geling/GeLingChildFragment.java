/*
 * Shows one tab of a paged book list fetched through KarGeLingManager, with the tab's position
 * argument choosing phase, subject and grade. A lazy load, a GelingUpdateBean filter event or a
 * scroll to the bottom calls searchDetailedList. That method queries on a ThreadUtils worker and
 * posts the result to the handler. The handler appends each page to contentDatas and passes the
 * new slice to commonAdapterContent through updateRecyclerView. Each outcome is also posted on
 * EventBus. contentDatas and mPageIndex are shared by these paths, and a request sent while
 * mPageIndex is 1 replaces the list instead of extending it.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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
import cn.briroza.robot.wlxq.view.roundedimageview.RoundedImageView;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingChildFragment extends LazyFragment {
    @BindView(R.id.geling_recylerlist)
    RecyclerView gelingRecylerlist;
    private CommonAdapter commonAdapterContent;
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas = new ArrayList<>();
    /**
     * Query filters passed to queryBookList; a version of -1 is sent as an empty string and a page
     * index of 1 makes the handler start a fresh list.
     */
    private int mGradeId = 1;
    private int mPhaseId = 1;
    public static int PRIMARY_SCHOOL = 1, MIDLE_SCHOLLE = 2;
    public static int LANGUAGE_CHINESE = 1, LANGUAGE_ENGLISH = 3;
    private int mSubjectId = LANGUAGE_CHINESE;
    private int mSemesterId = 0;
    private int mVersionId = -1;
    private int mPageIndex = 1;
    /**
     * Size of each slice handed to the adapter; the page size sent to queryBookList is the literal
     * 10 at each call.
     */
    private final int PAGE_COUNT = 10;
    /**
     * UPDATE_DETAILED_BOOK_LIST is passed as the type argument of searchDetailedList and comes
     * back as msg.what on success.
     */
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;
    private KarGeLingManager karGeLingManager;
    private int mLastVisibleItemPosition;

    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    /**
     * The position is stored under Constant.POSITION and read back in initView, where it selects
     * the query filters.
     */
    public static GeLingChildFragment newInstance(int position) {
        GeLingChildFragment geLingChildFragment = new GeLingChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.POSITION, position);
        geLingChildFragment.setArguments(bundle);
        return geLingChildFragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Does nothing unless the tab is visible; otherwise it swaps the list and the empty-content
     * text based on whether contentDatas holds any item.
     */
    public void refreshView() {
        if (getUserVisibleHint()) {
            if (contentDatas.size() > 0) {
                tvEmptyContent.setVisibility(View.GONE);
                gelingRecylerlist.setVisibility(View.VISIBLE);
            } else {
                gelingRecylerlist.setVisibility(View.GONE);
                tvEmptyContent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        // Must exist before any searchDetailedList call, whose worker dereferences it.
        karGeLingManager = new KarGeLingManager(getContext());
        init();
        if (getArguments() != null) {
            // With no POSITION key the position is 0, which initPosition leaves at the default
            // filters.
            position = getArguments().getInt(Constant.POSITION, 0);
            if (position == 1) {
                mSemesterId = 0;
            }
            initPosition(position);
        }
    }

    /**
     * Indexes past the end of contentDatas are skipped: with 13 items, getDatas(10, 20) returns 3
     * items, and a firstIndex of 13 or more returns an empty list.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int firstIndex, int lastIndex) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < contentDatas.size()) {
                resList.add(contentDatas.get(i));
            }
        }
        return resList;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        gelingRecylerlist.setLayoutManager(linearLayoutManager);
        // The adapter starts with the first slice of contentDatas; the final argument is true only
        // when that slice fills a whole PAGE_COUNT.
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(),
                R.layout.item_geling_content_item_layout, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The clicked position indexes contentDatas directly, so the adapter's rows must
                // stay in the same order as contentDatas.
                bundle.putSerializable("book", (Serializable) contentDatas.get(position));
                Log.d("tyz123", "commonAdapterContent position = " + position);
                ActivityUtils.startActivity(GeLingChildFragment.this, GeLingSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGelingContentItemTopName, s.getBookName());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.imgGelingContentItem, s.getCoverImg());
                    ((RoundedImageView) (((RecylerViewHolder) holder).getView(R.id.imgGelingContentItem)))
                            .setCornerRadius(8.0F);
                }
            }
        };
        gelingRecylerlist.setAdapter(commonAdapterContent);
        gelingRecylerlist.addOnScrollListener(monScrollListener);
    }

    /**
     * type becomes msg.what on success; pageIndex and pageSize are captured at call time, while
     * the grade, phase, subject and semester fields are read when the worker runs.
     */
    private void searchDetailedList(final int type, final int pageIndex, final int pageSize, final String mVersionId) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GeLingBookInfo geLingBookInfo = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId,
                        pageSize, pageIndex, mVersionId, mSemesterId);

                // Any null level in the result chain is sent as GET_DETAILED_BOOK_LIST_ERR, so the
                // success branch of the handler can read getList() without a null check.
                if (geLingBookInfo == null || geLingBookInfo.getResult() == null || geLingBookInfo.getResult().getBook() == null || geLingBookInfo.getResult().getBook().getList() == null) {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    handler.sendMessage(message);
                    return;
                }
                Message message = Message.obtain();
                message.what = type;
                message.obj = geLingBookInfo;
                handler.sendMessage(message);

            }
        });

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_DETAILED_BOOK_LIST:
                    GeLingBookInfo geLingBookInfo = (GeLingBookInfo) msg.obj;
                    if (mPageIndex == 1) {
                        // A first page replaces the list: on turning to this tab both the lazy load
                        // and the page-change event ask for page 1.
                        commonAdapterContent.resetDatas();
                        contentDatas.clear();
                    }
                    contentDatas.addAll(geLingBookInfo.getResult().getBook().getList());
                    refreshView();
                    // Only the part not yet in the adapter is sent: if the adapter holds 10 rows
                    // and contentDatas now has 20, getDatas(10, 20) returns 10 items and more is
                    // flagged; if it has 13, the 3 items are sent without the flag.
                    updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    EventBus.getDefault().post(geLingBookInfo);
                    break;
                case GET_DETAILED_BOOK_LIST_ERR:
                    // A failed later page keeps the rows already shown; only an empty list falls
                    // back to the empty text.
                    if (contentDatas.isEmpty()) {
                        gelingRecylerlist.setVisibility(View.GONE);
                        tvEmptyContent.setVisibility(View.VISIBLE);
                    }
                    // An empty GeLingBookInfo is posted so that subscribers get a reply even when
                    // the query fails.
                    EventBus.getDefault().post(new GeLingBookInfo());
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A full page of PAGE_COUNT items passes true, a partial page passes false, and no new items
     * pass null with false.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> newDatas = getDatas(fromIndex, toIndex);
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(newDatas, true);
            } else {
                commonAdapterContent.updateList(newDatas, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    @Override
    public void onLazyLoad() {
        // Uses the current mPageIndex, which is 1 unless scrolling has already advanced it, and no
        // version filter.
        searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, 10, "");
    }

    /**
     * Positions 1 to 4 choose phase and subject, and the middle-school tabs also set the grade to
     * 7; any other value keeps the field defaults.
     */
    private void initPosition(int position) {
        switch (position) {
            case 1:
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_CHINESE;
                break;
            case 2:
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_ENGLISH;
                break;
            case 3:
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_CHINESE;
                mGradeId = 7;
                break;
            case 4:
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 7;
                break;
        }
    }

    private int position;

    @Subscribe
    public void onEvent(GelingUpdateBean updateBean) {
        if (getUserVisibleHint()) {
            mGradeId = updateBean.getGradeId() == -1 ? mGradeId : updateBean.getGradeId();
            mVersionId = updateBean.getVersionId() == -1 ? mVersionId : updateBean.getVersionId();
            mSemesterId = updateBean.getTermId() == -1 ? mSemesterId : updateBean.getTermId();
            mPageIndex = 1;
            commonAdapterContent.resetDatas();
            contentDatas.clear();
            commonAdapterContent.notifyDataSetChanged();
            // A version of -1 is sent as an empty string; any other value is sent as its decimal
            // text.
            searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, 10, mVersionId == -1 ? "" : "" + mVersionId);
        }


    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The last visible position is refreshed on every scroll-state change and read
                // only when the state is 0, the idle state.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            if (newState == 0) {
                // The next page is requested only when the last row is visible. When isFadeTips()
                // is true, the trigger is one position earlier: with getItemCount() of 11, a last
                // visible position of 9 fires.
                if (!commonAdapterContent.isFadeTips() &&
                        mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    // The pre-increment advances mPageIndex before the request, so the handler
                    // sees a value above 1 and appends instead of resetting.
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, 10, mVersionId == -1 ? "" : "" + mVersionId);
                }
                if (commonAdapterContent.isFadeTips() &&
                        mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, 10, mVersionId == -1 ? "" : "" + mVersionId);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
