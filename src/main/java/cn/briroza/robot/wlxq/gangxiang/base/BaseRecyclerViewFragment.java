/*
 * Fragment counterpart of the list activity base. In init it creates the adapter through
 * getAdapter and wires item clicks and the refresh and load-more listeners. In requestCallBack it
 * merges each parsed page of the list request into mDateList, after subclasses have issued the
 * request through mStringCallback and set mIsLoadMore and mPageIndex. It has no header, shows the
 * no-data view whenever mDateList is empty, and lets subclasses replace the adapter.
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
 * 列表 Fragment 的基类：下拉刷新、上拉加载更多和无数据提示。
 * 请求 id 等于 getListDateInterfaceId() 的回复 {"success":true,"data":[...]} 会解析成 T 的列表：
 * mIsLoadMore 为 true 时接在 mDateList 后面，否则替换 mDateList。页码 mPageIndex 从 0 开始。
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {

    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Raw type, so items reach convertView as Object, and getAdapter may return any
     * BaseQuickAdapter.
     */
    protected BaseQuickAdapter mAdapter;
    protected List<T> mDateList = new ArrayList<>();
    protected int mPageIndex = 0;
    protected boolean mIsLoadMore;
    /**
     * addTopeView 加在列表上方的 View
     */
    protected View mTopView;

    public abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    public abstract OnRequestDataListener getOnRequestDataListener();

    public abstract int attachItemLayoutRes();

    public abstract int getListDateInterfaceId();

    public abstract void convertView(BaseViewHolder holder, Object item);

    public void onViewItemClick(View view, int position) {
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.gx_recycler_view;
    }

    /**
     * 默认的 Adapter：条目布局 attachItemLayoutRes()，内容由 convertView 填
     */
    public BaseQuickAdapter getAdapter() {
        // Called once from init; an override replaces this adapter, and then convertView and
        // attachItemLayoutRes are used only if the override calls them.
        return new BaseQuickAdapter<T>(mActivity) {
            @Override
            protected int attachLayoutRes() {
                return attachItemLayoutRes();
            }

            @Override
            protected void convert(BaseViewHolder holder, T item) {
                convertView(holder, item);
            }
        };
    }

    @Override
    public void init() {
        // init runs from onViewCreated, so these lookups go through mRootView of the freshly
        // created view.
        mRecyclerView = f(R.id.recyclerView);
        mSwipeRefreshLayout = f(R.id.swipeRefreshLayout);
        mAdapter = getAdapter();
        RecyclerViewHelper.initRecyclerViewV(mActivity, mRecyclerView, mAdapter);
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
     * 在列表上方加一块固定的 View（放在 rl_top 里）
     */
    public void addTopeView(int layoutRes) {
        ViewGroup top = f(R.id.rl_top);
        mTopView = LayoutInflater.from(mActivity).inflate(layoutRes, top, false);
        // Each call appends another view to rl_top, and mTopView keeps only the latest one.
        top.addView(mTopView);
        top.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestCallBack(String result, int id) {
        super.requestCallBack(result, id);
        if (id != getListDateInterfaceId()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // The item type comes from the concrete fragment's generic superclass, so the subclass
        // must extend this class directly with a concrete type argument.
        List<T> list = ListReply.parse(result, getClass());
        if (mIsLoadMore) {
            mDateList.addAll(list);
        } else {
            // Example: with 15 items, a load-more reply of 5 gives 20; a refresh reply of 5 gives
            // 5, and that parsed list is the one later pages append to.
            mDateList = list;
        }
        mAdapter.updateItems(mDateList);
        // 加载更多没有拿到新数据，说明已经到底
        if (mIsLoadMore && list.isEmpty()) {
            mAdapter.noMoreData();
        } else {
            mAdapter.loadComplete();
        }
        // Shows the no-data view for any empty list, whether after a refresh or after an empty
        // first page.
        f(R.id.ll_no_date).setVisibility(mDateList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void requestError(int id) {
        super.requestError(id);
        // Only the list request resets the spinner; failures of other ids are left to the
        // subclass.
        if (id == getListDateInterfaceId()) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mIsLoadMore) {
                // 失败后下次滑到底可以再请求
                mAdapter.loadComplete();
            }
        }
    }
}
