/*
 * Row holder that finds each child view once per id and keeps it in a SparseArray, so repeated
 * binds of a recycled row skip findViewById. Each setter goes through getView and returns the
 * holder, so calls can chain; the context passed in is used for colour lookup and image loading.
 */
package cn.briroza.robot.wlxq.adapter.recylerviewAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * CommonAdapter 的通用行: 按 id 缓存子 View, 提供设置文字, 颜色, 可见性和网络图片的便捷方法.
 */
public class RecylerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public RecylerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static RecylerViewHolder createViewHolder(Context context, View itemView) {
        return new RecylerViewHolder(context, itemView);
    }

    public static RecylerViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecylerViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, so the lookup repeats on later calls for that id.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public RecylerViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public RecylerViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // Takes a colour resource id, not a colour value, and resolves it through the holder's
        // context.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    /**
     * @param visibility View.VISIBLE / INVISIBLE / GONE
     */
    public RecylerViewHolder setViewState(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * 用 Glide 加载网络图片.
     */
    public RecylerViewHolder setImageBitmapUri(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide is tied to the holder's context, e.g. an activity, so the request follows that
        // context's lifecycle.
        Glide.with(mContext).load(url).into(iv);
        return this;
    }
}
