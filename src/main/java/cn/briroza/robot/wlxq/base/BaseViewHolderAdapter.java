/*
 * Feeds a ListView from a list using one row layout. getView inflates a row only when no recycled
 * view is given and attaches a per-row SparseArray cache as its tag. It then records that row and
 * cache and calls bindData, inside which subclasses look up row children through
 * getViewFromHolder.
 */
package cn.briroza.robot.wlxq.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一布局的 ListView 适配器: 每一行由 layoutRes 创建, 行内控件经 getViewFromHolder 查找并缓存,
 * 子类只需在 bindData 中填充数据.
 */
public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutRes;
    /**
     * Row and cache of the row being bound; getView sets both just before bindData, so
     * getViewFromHolder is only meaningful during that call.
     */
    private SparseArray<View> mCurrentHolder;
    private View mCurrentView;

    public BaseViewHolderAdapter(Context context, List<T> data, int layoutRes) {
        mContext = context;
        mData = data;
        mLayoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            // The tag travels with the recycled view, so lookups cached here are reused when this
            // view shows another position.
            convertView.setTag(new SparseArray<View>());
        }
        mCurrentView = convertView;
        mCurrentHolder = (SparseArray<View>) convertView.getTag();
        bindData(position, getItem(position));
        return convertView;
    }

    /**
     * 从当前行查找控件, 查到后缓存在该行
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewFromHolder(int id) {
        View view = mCurrentHolder.get(id);
        if (view == null) {
            // A stored null reads the same as an absent entry, so an id not found in the row is
            // searched again on each call.
            view = mCurrentView.findViewById(id);
            mCurrentHolder.put(id, view);
        }
        return (V) view;
    }

    /**
     * 填充一行的数据
     *
     * @param pos      行号
     * @param itemData 该行的数据
     */
    protected abstract void bindData(int pos, T itemData);
}
