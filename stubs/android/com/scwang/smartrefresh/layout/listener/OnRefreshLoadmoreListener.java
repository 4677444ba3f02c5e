// Stand-in for OnRefreshLoadmoreListener (library SmartRefreshLayout 1.x), written for this project
// from its callers: both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
