/*
 * Delayed task, posted one second ahead by the presenter's schedulePlaceholder. When it runs, it
 * puts a placeholder row at the top of the list if none is there, scrolls to it and marks the
 * placeholder as no longer pending.
 */
package com.selravo.wjz.mvp.presenter.home;

import com.selravo.wjz.model.view.PlaceholderItem;

final class TravelPlaceholderRunnable implements Runnable {
    private final TravelPresenter presenter;

    private TravelPlaceholderRunnable(TravelPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(TravelPresenter presenter) {
        return new TravelPlaceholderRunnable(presenter);
    }

    @Override
    public void run() {
        // The check is repeated because a placeholder may have appeared during the delay; in that
        // case nothing changes and placeholderPending stays true.
        if (!presenter.hasPlaceholder()) {
            presenter.adapter.getItems().add(0, new PlaceholderItem());
            presenter.adapter.notifyItemInserted(0);
            presenter.recyclerView.scrollToPosition(0);
            presenter.placeholderPending = false;
        }
    }
}
