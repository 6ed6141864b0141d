package com.selravo.wjz.ui.recycleview;

/**
 * Told by {@link RecyclerViewWithFooter} when the list is scrolled to its end while the footer
 * says more can be loaded.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
