// Stand-in for MZBannerView (com.zhouwei.mzbanner): makes a new page holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
