// Stand-in for MZViewHolder (library MZBanner), written for this project from its callers: makes and
// fills the view of one banner page.
package com.pay.unisound.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
