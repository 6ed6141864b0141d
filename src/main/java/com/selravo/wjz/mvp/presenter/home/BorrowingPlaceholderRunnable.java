package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.model.view.PlaceholderItem;

final class BorrowingPlaceholderRunnable implements Runnable {
    private final BorrowingListPresenter presenter;

    private BorrowingPlaceholderRunnable(BorrowingListPresenter presenter){
        this.presenter = presenter;
    }

    public static Runnable create(BorrowingListPresenter presenter){
        return new BorrowingPlaceholderRunnable(presenter);
    }

    /**
     * Runs one second after being posted, on the main looper. It checks again so repeated posts
     * add one placeholder, then clears showPlaceholder so later refreshes keep it instead.
     */
    @Override
    public void run() {
        if (!presenter.hasPlaceholder()) {
            presenter.adapter.getItems().add(0, new PlaceholderItem());
            presenter.adapter.notifyItemInserted(0);
            presenter.recyclerView.scrollToPosition(0);
            presenter.showPlaceholder = false;
        }
    }
}
