/*
 * Base for list screens. It builds a BaseQuickAdapter whose item layout and binding come from the
 * subclass, optionally adds a header, and wires the refresh and load-more listeners the subclass
 * supplies. Subclasses send the list request with mStringCallback and set mIsLoadMore and
 * mPageIndex themselves. requestCallBack then merges the parsed page and updates the load-more and
 * empty states, ignoring other request ids.
 */
package cn.briroza.robot.wlxq.gangxiang.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.R;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面的基类：下拉刷新、上拉加载更多、列表头 mHeadView、底部栏 mBottomView 和无数据提示。
 * 请求 id 等于 getListDateInterfaceId() 的回复 {"success":true,"data":[...]} 会解析成 T 的列表：
 * mIsLoadMore 为 true 时接在 mDateList 后面，否则替换 mDateList。页码 mPageIndex 从 0 开始。
 */
public abstract class BaseRecyclerViewAcrtivity<T> extends BaseActivity {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseQuickAdapter<T> mAdapter;
    protected List<T> mDateList = new ArrayList<>();
    protected int mPageIndex = 0;
    protected boolean mIsLoadMore;
    /**
     * 列表头，布局为 attachHeadViewLayoutRes()
     */
    protected View mHeadView;
    /**
     * addBottomView 加在列表下方的底部栏
     */
    protected View mBottomView;

    public abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    public abstract OnRequestDataListener getOnRequestDataListener();

    public abstract int attachItemLayoutRes();

    public abstract int getListDateInterfaceId();

    public abstract void convertView(BaseViewHolder holder, T item);

    public void onViewItemClick(View view, int position) {
    }

    /**
     * 列表头的布局，0 表示没有
     */
    public int attachHeadViewLayoutRes() {
        return 0;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.gx_recycler_view;
    }

    @Override
    public void init() {
        mRecyclerView = f(R.id.recyclerView);
        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        // The anonymous adapter forwards layout and binding to this activity, so subclasses never
        // need to subclass the adapter.
        mAdapter = new BaseQuickAdapter<T>(mActivity) {
            @Override
            protected int attachLayoutRes() {
                return attachItemLayoutRes();
            }

            @Override
            protected void convert(BaseViewHolder holder, T item) {
                convertView(holder, item);
            }
        };
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mAdapter);
        // attachHeadViewLayoutRes is called twice here; returning 0 skips the header and leaves
        // mHeadView null.
        if (attachHeadViewLayoutRes() != 0) {
            mHeadView = LayoutInflater.from(mActivity).inflate(attachHeadViewLayoutRes(), mRecyclerView, false);
            mAdapter.addHeaderView(mHeadView);
        }
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onViewItemClick(view, position);
            }
        });
        SwipeRefreshLayout.OnRefreshListener refreshListener = getOnRefreshListener();
        // A null refresh listener disables the pull gesture; a null load-more listener leaves
        // load-more unset.
        if (refreshListener == null) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        }
        OnRequestDataListener requestDataListener = getOnRequestDataListener();
        if (requestDataListener != null) {
            mAdapter.setRequestDataListener(requestDataListener);
        }
    }

    /**
     * 在列表下方加一条固定的底部栏（放在 fl_bottom 里）
     */
    public void addBottomView(int layoutRes) {
        ViewGroup bottom = f(R.id.fl_bottom);
        mBottomView = LayoutInflater.from(mActivity).inflate(layoutRes, bottom, false);
        // Each call appends another bar to fl_bottom, and mBottomView keeps only the latest one.
        bottom.addView(mBottomView);
        bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCallBack(String response, int id) {
        if (id != getListDateInterfaceId()) {
            return;
        }
        // Stops the refresh spinner for both a refresh reply and a load-more reply.
        mSwipeRefreshLayout.setRefreshing(false);
        // getClass() is the concrete subclass, and the type argument of its direct superclass
        // gives the item type.
        List<T> list = ListReply.parse(response, getClass());
        // Example: with 20 items shown, a load-more reply of 10 gives 30, while a refresh reply of
        // 10 gives 10.
        if (mIsLoadMore) {
            mDateList.addAll(list);
        } else {
            // Replacement keeps the parsed list itself, so later load-more pages append to that
            // list.
            mDateList = list;
        }
        mAdapter.updateItems(mDateList);
        // 加载更多没有拿到新数据，说明已经到底
        if (mIsLoadMore && list.isEmpty()) {
            mAdapter.noMoreData();
        } else {
            mAdapter.loadComplete();
        }
        // 有列表头的页面不盖住列表头
        f(R.id.ll_no_date).setVisibility(mDateList.isEmpty() && mHeadView == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestError(int id) {
        // Only the list request resets the spinner; other ids are left to the subclass.
        super.requestError(id);
        if (id == getListDateInterfaceId()) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mIsLoadMore) {
                // 失败后下次滑到底可以再请求
                mAdapter.loadComplete();
            }
        }
    }
}
