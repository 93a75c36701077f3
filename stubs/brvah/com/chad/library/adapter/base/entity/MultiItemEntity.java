// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type (see BaseMultiItemQuickAdapter.addItemType) this item is shown with. */
    int getItemType();
}
