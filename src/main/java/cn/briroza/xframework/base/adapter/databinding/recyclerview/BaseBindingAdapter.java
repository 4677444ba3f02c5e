/*
 * RecyclerView adapter that renders every item with one data-binding layout. onCreateViewHolder
 * inflates that layout and keeps its binding in the holder. onBindViewHolder sets the layout's
 * data, itemP and position variables from the list, the shared presenter and the index, then
 * applies the bindings at once. The adapter works on the caller's list directly, so addDatas and
 * removeAllData change that list and refresh the whole view.
 */
package cn.briroza.xframework.base.adapter.databinding.recyclerview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.briroza.robot.wlxq.BR;
import cn.briroza.xframework.base.adapter.databinding.BaseItemPresenter;

import java.util.List;

/**
 * RecyclerView 通用适配器: 每一项用 data-binding 加载同一个布局, 并把数据(data)、点击处理者(itemP)
 * 和位置(position)交给该布局的 binding.
 */
public class BaseBindingAdapter<T> extends RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder> {

    protected final Context mContext;
    /**
     * This is the caller's list, not a copy; changes made to it elsewhere appear after the next
     * notify.
     */
    protected final List<T> mDatas;
    private final int mLayoutId;
    private BaseItemPresenter mItemPresenter;

    public BaseBindingAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public void setItemPresenter(BaseItemPresenter itemPresenter) {
        mItemPresenter = itemPresenter;
    }

    /**
     * 追加数据; 传入的正是本适配器持有的列表时不重复添加.
     */
    public void addDatas(List<T> datas) {
        // Adding the adapter's own list to itself would double every item, so it is skipped; a
        // null list adds nothing. Both cases still trigger a refresh.
        if (datas != null && datas != mDatas) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // This empties the caller's list too, since it is the same object; unlike getItemCount, it
        // needs a non-null list.
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), mLayoutId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        holder.binding.setVariable(BR.data, mDatas.get(position));
        // setItemPresenter does not notify, so rows that are already bound keep the old presenter
        // until they are bound again.
        holder.binding.setVariable(BR.itemP, mItemPresenter);
        holder.binding.setVariable(BR.position, position);
        // The variables are applied now rather than on the next frame, so a recycled row does not
        // briefly show the previous item's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
