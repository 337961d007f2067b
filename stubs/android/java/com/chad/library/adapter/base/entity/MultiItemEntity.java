// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): own code written from the app's calls.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the row layout. */
public interface MultiItemEntity {

    int getItemType();
}
