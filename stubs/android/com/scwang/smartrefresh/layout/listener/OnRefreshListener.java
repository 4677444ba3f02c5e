// Stand-in for OnRefreshListener (library SmartRefreshLayout 1.x), written for this project from its
// callers: told when the layout starts refreshing.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
