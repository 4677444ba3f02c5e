package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容撑开的网格布局 (RecyclerView 为 wrap_content 时显示全部格子);
 * support 28 的 GridLayoutManager 本身按内容测量, 这里只固定列数.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
