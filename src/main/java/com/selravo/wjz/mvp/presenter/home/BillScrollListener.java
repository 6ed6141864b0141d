/*
 * Relays the footer list's load-more request, with the page number it reports, to the
 * HomePresenter's onLoadMore; instances come only from create, as the constructor is private.
 */
package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.ui.recycleview.RecyclerViewWithFooter;

final class BillScrollListener implements RecyclerViewWithFooter.OnLoadMoreListener {
    private final HomePresenter presenter;

    private BillScrollListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static RecyclerViewWithFooter.OnLoadMoreListener create(HomePresenter presenter){
        return new BillScrollListener(presenter);
    }

    @Override
    public void onLoadMore(int page) {
        presenter.onLoadMore(page);
    }
}
