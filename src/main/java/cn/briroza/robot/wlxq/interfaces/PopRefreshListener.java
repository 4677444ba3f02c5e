/*
 * Two callbacks for the implementer: one to refresh, one to load more items.
 */
package cn.briroza.robot.wlxq.interfaces;

public interface PopRefreshListener {

    void onPopRefresh();

    void onPopLoadMore();
}
