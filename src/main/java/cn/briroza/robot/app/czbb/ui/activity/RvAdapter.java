/*
 * Feeds a RecyclerView whose rows are up to two optional header views followed by one row per
 * label. Each header row uses a FrameLayout container created once per holder, and every bind
 * moves the current header view into it. That way, a header replaced through addHeadView0 or
 * addHeaderView1 shows up. Each label row fills in a name, a three-column grid of the label's
 * categories and a "more" link. Row positions include the headers, and label data is indexed by
 * position minus headerCount.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.LabelCategoryBean;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 内容点播首页列表: 头部 0 (轮播图)、头部 1 (分类菜单), 然后每个标签一行: 标签名、"更多" 和它的
 * 分类宫格 (GridRvAdapter, 最多六个). "更多" 打开 AlbumMoreActivity 列出该标签的全部分类.
 */
public class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD0 = 0;
    private static final int TYPE_HEAD1 = 1;
    private static final int TYPE_LABEL = 2;

    private final Context mContext;
    /**
     * May be null, which counts as zero labels.
     */
    private List<LabelCategoryBean> mListDatas;
    private View mHeadView0;
    private View mHeadView1;
    private OnItemClickListener mOnItemClickListener;

    public RvAdapter(Context context, List<LabelCategoryBean> listDatas) {
        mContext = context;
        mListDatas = listDatas;
    }

    /**
     * Only swaps the list and does not notify, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setListDatas(List<LabelCategoryBean> listDatas) {
        mListDatas = listDatas;
    }

    /**
     * 设置(替换)头部 0
     */
    public void addHeadView0(View view) {
        mHeadView0 = view;
        notifyDataSetChanged();
    }

    /**
     * 设置(替换)头部 1
     */
    public void addHeaderView1(View view) {
        mHeadView1 = view;
        notifyDataSetChanged();
    }

    public void setmOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Counts only the headers that are set, so the result is 0, 1 or 2.
     */
    private int headerCount() {
        return (mHeadView0 == null ? 0 : 1) + (mHeadView1 == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Header 0 can only sit at position 0.
        if (position == 0 && mHeadView0 != null) {
            return TYPE_HEAD0;
        }
        // Any other header position is header 1. With only header 1 set, headerCount is 1, so
        // position 0 lands here. With both headers set, position 0 is header 0, position 1 is
        // header 1 and position 2 is the first label.
        if (position < headerCount()) {
            return TYPE_HEAD1;
        }
        return TYPE_LABEL;
    }

    @Override
    public int getItemCount() {
        return headerCount() + (mListDatas == null ? 0 : mListDatas.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            // Label rows are inflated without a parent, using the context from UIUtils.
            return new LabelHolder(View.inflate(UIUtils.getContext(), R.layout.rv_label_item, null));
        }
        // 头部放进一个容器里, 绑定时再放入当前的头部视图, 这样头部被替换后也能显示新的视图
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof LabelHolder)) {
            // Picks the header by the same rule as getItemViewType.
            View header = getItemViewType(position) == TYPE_HEAD0 ? mHeadView0 : mHeadView1;
            FrameLayout container = (FrameLayout) holder.itemView;
            // Nothing is done if this header already sits in this container. A view can have only
            // one parent, so the header is removed from any earlier container before being added
            // here.
            if (header.getParent() != container) {
                container.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                container.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        // The label index is the adapter position minus the headers: with both headers set,
        // position 2 maps to label 0.
        final LabelCategoryBean label = mListDatas.get(position - headerCount());
        LabelHolder labelHolder = (LabelHolder) holder;
        labelHolder.name.setText(label.getLabelName());
        // A new layout manager and grid adapter are made on every bind, so a recycled row never
        // keeps another label's categories.
        labelHolder.grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        labelHolder.grid.setAdapter(new GridRvAdapter(mContext, label.getList(), label.getId()));
        labelHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AlbumMoreActivity.class);
                intent.putExtra("id", label.getId());
                intent.putExtra("title", label.getLabelName());
                // Requires the category list object to be Serializable at runtime.
                intent.putExtra("sublist", (Serializable) label.getList());
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Listeners receive the adapter position captured at bind time, headers included.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, position);
                }
                // Returns true even when no listener is set, so a long press is always consumed.
                return true;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int postion);

        void onItemLongClick(View v, int postion);
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView more;
        final RecyclerView grid;

        LabelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.label_name);
            more = (TextView) itemView.findViewById(R.id.label_more);
            grid = (RecyclerView) itemView.findViewById(R.id.label_grid);
        }
    }
}
