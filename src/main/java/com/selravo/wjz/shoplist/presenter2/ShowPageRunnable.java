package com.selravo.wjz.shoplist.presenter2;

/**
 * Posted on the main handler. It rebuilds the list, then asks the UI to show the given position,
 * such as the one passed to onShopListLoaded.
 */
final class ShowPageRunnable implements Runnable {

    private final ShopListPresenter presenter;
    private final int position;

    private ShowPageRunnable(ShopListPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    public static Runnable create(ShopListPresenter presenter, int position) {
        return new ShowPageRunnable(presenter, position);
    }

    @Override
    public void run() {
        presenter.rebuildList();
        if (presenter.ui != null) {
            presenter.ui.showPage(position);
        }
    }
}
