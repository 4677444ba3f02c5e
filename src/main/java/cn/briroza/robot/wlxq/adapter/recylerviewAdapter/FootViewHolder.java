/*
 * Wraps the footer row view; the factory ignores its context, and setText finds the text view by
 * id on every call and returns the holder for chaining.
 */
package cn.briroza.robot.wlxq.adapter.recylerviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter 列表底部 "加载更多" 的行.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {

    public FootViewHolder(View itemView) {
        super(itemView);
    }

    public static FootViewHolder createViewHolder(Context context, View itemView) {
        return new FootViewHolder(itemView);
    }

    public FootViewHolder setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }
}
