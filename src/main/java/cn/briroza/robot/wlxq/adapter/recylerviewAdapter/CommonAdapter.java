/*
 * Base RecyclerView adapter that shows a list of T through one row layout, plus one extra trailing
 * footer row once addFooterView has been called. Subclasses fill each normal row in convert.
 * getItemCount, getItemViewType and onBindViewHolder share the isLoadMore flag, so the footer
 * always sits at index mDatas.size(). updateList appends pages and sets hasMore, which decides
 * what the footer shows when bound. isFadeTips reports whether a delayed runnable has hidden the
 * footer.
 */
package cn.briroza.robot.wlxq.adapter.recylerviewAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected ItemRecyclerTouchListener itemRecyclerTouchListener;
    /**
     * Whether more pages are expected; read when the footer binds to choose between the loading
     * text and the end-of-data text.
     */
    private boolean hasMore = true;
    /**
     * Becomes true once a delayed runnable has hidden the footer, and false again whenever the
     * footer binds while hasMore is true.
     */
    private boolean fadeTips = false;
    /**
     * Bound to the main looper, so the delayed footer hides run on the UI thread, where views may
     * be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private View footerView;
    private View headerView;
    /**
     * Set by addFooterView and never cleared; while true, every count and type calculation
     * includes the footer row.
     */
    private boolean isLoadMore = false;
    //类型
    enum ITEM_TYPE {
        /**
         * Ordinals serve as the view-type ints: HEADER 0, FOOTER 1, NORMAL 2.
         */
        HEADER,
        FOOTER,
        NORMAL,
    }

    /**
     * The list is held by reference, and updateList appends to that same list until resetDatas
     * swaps in a new one.
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas, ItemRecyclerTouchListener mItemRecyclerTouchListener, boolean hasMore) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
        itemRecyclerTouchListener = mItemRecyclerTouchListener;
        this.hasMore = hasMore;
    }

    public void addHeaderView(View headView) {
        this.headerView = headView;
    }

    public void addFooterView(View footerView) {
        // The footer row itself is inflated from footview_layout in onCreateViewHolder; this call
        // sets isLoadMore and refreshes, so the extra row appears.
        isLoadMore = true;
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Once a footer view was added, the last counted position becomes the footer type. Otherwise every
        // row is a normal item.
        if (isLoadMore){
            // Example: with 10 items and a footer, getItemCount is 11, so position 10 is the
            // footer and positions 0 to 9 are normal rows.
            if (position + 1 == getItemCount()) {
                return ITEM_TYPE.FOOTER.ordinal();
            }else {
                return ITEM_TYPE.NORMAL.ordinal();
            }
        }
        return ITEM_TYPE.NORMAL.ordinal();

    }

    /**
     * Equals the footer's position when a footer is shown, because data rows occupy indexes 0 to
     * size minus 1.
     */
    public int getRealLastPosition(){
        return mDatas.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            // Without a header view, this case falls through to the normal row layout below.
            if (headerView != null) {
                return RecylerViewHolder.createViewHolder(mContext, headerView);
            }
        } else if (viewType == ITEM_TYPE.FOOTER.ordinal()) {
            return FootViewHolder.createViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.footview_layout, parent, false));
        }
        return RecylerViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecylerViewHolder) {
            // Normal rows sit at the same index in mDatas as in the adapter, because no header row
            // is counted before them.
            convert(holder, mDatas.get(position));
            if (itemRecyclerTouchListener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time rather than the captured one, so the
                        // reported index stays right after items move.
                        itemRecyclerTouchListener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }
        }else {
            ((FootViewHolder)holder).itemView.setVisibility(View.VISIBLE);
            if (hasMore) {
                fadeTips = false;
                // The loading text shows only when at least six items are loaded. A shorter list
                // with hasMore set has its footer hidden after 100 ms.
                if (mDatas.size() > 0 && mDatas.size()>=6) {
                    ((FootViewHolder) holder).setText(R.id.tips, "正在加载更多...");
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootViewHolder) holder).itemView.setVisibility(View.GONE);
                            // Hiding also resets hasMore to true, so the next bind of the footer
                            // shows the loading state again.
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 100);
                }
            } else {
                // With at least one item, the end-of-data text shows for 500 ms before the footer
                // hides. An empty list leaves the footer visible with the layout's own text.
                if (mDatas.size() > 0) {
                    ((FootViewHolder) holder).setText(R.id.tips, "没有更多数据了");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((FootViewHolder) holder).itemView.setVisibility(View.GONE);
                            fadeTips = true;
                            hasMore = true;
                        }
                    }, 500);
                }
            }

            android.util.Log.d("tyz123","position = "+position+";  getItemCount = "+getItemCount());


        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 5 rows without a footer, and 6 rows with one.
        return isLoadMore ? mDatas.size()+1 : mDatas.size();
    }

    /**
     * Fills one normal row from its item; called only for RecylerViewHolder rows, never for the
     * footer.
     */
    public abstract void convert(RecyclerView.ViewHolder holder, T t);

    public boolean isFadeTips() {
        return fadeTips;
    }



    public interface ItemRecyclerTouchListener{
        void onItemClick(int position);
    }

    public void resetDatas(){
        // Replaces the list instead of clearing it, so the list passed to the constructor is left
        // untouched.
        mDatas = new ArrayList<>();
    }
    public void updateList(List<T> newDatas,boolean hasMore){
        // A null page still updates hasMore and refreshes, so a caller can end paging without
        // adding data.
        if (newDatas!=null){
            mDatas.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void updateAndResetList(List<T> newDatas){
        resetDatas();
        // Passing false makes the footer show its end-of-data text for a replaced list.
        updateList(newDatas,false);
    }
}
