/*
 * Turns the swipe-to-refresh gesture into a call to the presenter's refresh, which requests a
 * backup and then stops the spinner; instances are built through create.
 */
package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.ui.swipeviewlayout.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final BorrowingListPresenter presenter;

    private RefreshListener(BorrowingListPresenter presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(BorrowingListPresenter presenter){
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }
}
