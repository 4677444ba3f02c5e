// Stand-in for BaseQuickAdapter (library com.dl7.recycler), written for this project from its
// callers: a RecyclerView adapter over a list, one layout (attachLayoutRes) per item filled in by
// convert(), an optional header view above the items and a row click listener (position = index in
// the items; a finger's tap anywhere on the row that no clickable view of it takes). When the list
// is scrolled to its last row, the OnRequestDataListener is asked for more until loadComplete() (or,
// for good, noMoreData()).
package com.dl7.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int HEADER_VIEW = 1;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener mItemClickListener;
    private OnRequestDataListener mRequestDataListener;
    private boolean mIsLoading;
    private boolean mIsNoMoreData;
    private View mHeaderView;

    public BaseQuickAdapter(Context context) {
        mContext = context;
    }

    protected abstract int attachLayoutRes();

    protected abstract void convert(BaseViewHolder holder, T item);

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    private int getHeaderViewCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        mRequestDataListener = listener;
    }

    /** The page asked for has arrived: the next scroll to the end may ask again. */
    public void loadComplete() {
        mIsLoading = false;
    }

    /** No page follows: stop asking. */
    public void noMoreData() {
        mIsLoading = false;
        mIsNoMoreData = true;
    }

    /** Shows a copy of the given items in place of the old ones. */
    public void updateItems(List<T> items) {
        mData = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        mIsNoMoreData = false;
        notifyDataSetChanged();
    }

    public void cleanItems() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size() + getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderViewCount() ? HEADER_VIEW : ITEM_VIEW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (mHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new BaseViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderViewCount();
                if (mItemClickListener != null && position >= 0) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, mData.get(position - getHeaderViewCount()));
        }
    }

    /**
     * A finger's tap on a row is the row's click unless it lands on a view of the row that acts on a
     * tap of its own: views that take the touch without one (a text with only a long press, the
     * empty part of a nested grid) would otherwise swallow it.
     */
    private final RecyclerView.OnItemTouchListener mRowTap = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View row = rv.findChildViewUnder(e.getX(), e.getY());
            if (e.getActionMasked() != MotionEvent.ACTION_UP || row == null || !row.hasOnClickListeners()
                    || rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                    || e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout()
                    || tapTakenInside(row, e.getX() - row.getLeft(), e.getY() - row.getTop())) {
                return false;
            }
            row.performClick();
            return true;
        }
    };

    /** Whether a view inside v under (x, y), in v's coordinates, is clickable. */
    private static boolean tapTakenInside(View v, float x, float y) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            float cx = x + v.getScrollX() - c.getLeft(), cy = y + v.getScrollY() - c.getTop();
            if (c.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
                    && (c.isClickable() || tapTakenInside(c, cx, cy))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnItemTouchListener(mRowTap);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(mRowTap);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || mRequestDataListener == null || mIsLoading || mIsNoMoreData
                        || !(rv.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                if (last == getItemCount() - 1) {
                    mIsLoading = true;
                    mRequestDataListener.onLoadMore();
                }
            }
        });
    }
}
