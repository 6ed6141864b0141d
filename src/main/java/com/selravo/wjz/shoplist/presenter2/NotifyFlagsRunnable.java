package com.selravo.wjz.shoplist.presenter2;

/**
 * Carries the two flags from notifyListFlags to the main thread, where onPageLoadFinished
 * receives them in the same order.
 */
final class NotifyFlagsRunnable implements Runnable {

    private final ShopListPresenter presenter;
    private final boolean isFirstPage;
    private final boolean loadFailed;

    private NotifyFlagsRunnable(ShopListPresenter presenter, boolean isFirstPage, boolean loadFailed) {
        this.presenter = presenter;
        this.isFirstPage = isFirstPage;
        this.loadFailed = loadFailed;
    }

    public static Runnable create(ShopListPresenter presenter, boolean isFirstPage, boolean loadFailed) {
        return new NotifyFlagsRunnable(presenter, isFirstPage, loadFailed);
    }

    @Override
    public void run() {
        if (presenter.ui != null) {
            presenter.ui.onPageLoadFinished(isFirstPage, loadFailed);
        }
    }
}
