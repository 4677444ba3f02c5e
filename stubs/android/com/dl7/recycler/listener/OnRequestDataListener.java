// Stand-in for OnRequestDataListener (library com.dl7.recycler), written for this project from its
// callers: asked for the next page when the list is scrolled to its last row.
package com.dl7.recycler.listener;

public interface OnRequestDataListener {
    void onLoadMore();
}
