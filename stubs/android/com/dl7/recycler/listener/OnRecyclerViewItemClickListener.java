// Stand-in for OnRecyclerViewItemClickListener (library com.dl7.recycler), written for this project
// from its callers: a tap on a row of a BaseQuickAdapter.
package com.dl7.recycler.listener;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
