package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.model.view.PlaceholderItem;

/**
 * Runs on the main thread one second after being scheduled, and inserts the placeholder row at
 * position 0.
 */
final class InvestmentPlaceholderRunnable implements Runnable {
    private final InvestmentPresenter presenter;

    private InvestmentPlaceholderRunnable(InvestmentPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(InvestmentPresenter presenter) {
        return new InvestmentPlaceholderRunnable(presenter);
    }

    @Override
    public void run() {
        // Skips if a placeholder is already first. Otherwise it inserts the row, notifies the
        // insert and clears the pending flag, so later refreshes keep it.
        if (!presenter.hasPlaceholder()) {
            presenter.adapter.getItems().add(0, new PlaceholderItem());
            presenter.adapter.insertAt(0);
            presenter.recyclerView.scrollToPosition(0);
            presenter.placeholderPending = false;
        }
    }
}
