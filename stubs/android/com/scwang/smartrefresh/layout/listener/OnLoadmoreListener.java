// Stand-in for OnLoadmoreListener (library SmartRefreshLayout 1.x), written for this project from its
// callers: told when the layout starts loading more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
