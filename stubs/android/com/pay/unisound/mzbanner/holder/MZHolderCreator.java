// Stand-in for MZHolderCreator (library MZBanner), written for this project from its callers: makes a
// holder for each banner page.
package com.pay.unisound.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
