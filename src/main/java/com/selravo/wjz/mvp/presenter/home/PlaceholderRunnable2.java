package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.model.view.PlaceholderItem;

final class PlaceholderRunnable2 implements Runnable {
    private final TravelPresenter presenter;

    private PlaceholderRunnable2(TravelPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(TravelPresenter presenter) {
        return new PlaceholderRunnable2(presenter);
    }

    @Override
    public void run() {
        // Re-checked at run time because the list may change during the one-second delay. pending
        // is cleared only when this inserts, so it stays true if a placeholder already exists.
        if (!presenter.hasPlaceholder()) {
            presenter.adapter.getItems().add(0, new PlaceholderItem());
            presenter.adapter.notifyItemInserted(0);
            presenter.recyclerView.scrollToPosition(0);
            presenter.placeholderPending = false;
        }
    }
}
