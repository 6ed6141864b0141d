/*
 * Main-thread task posted by ShopListPresenter.postRefresh: it rebuilds the display list through
 * rebuildList, then reports onLoadSuccess to the ui when one is set.
 */
package com.selravo.wjz.shoplist.presenter2;

final class RefreshRunnable implements Runnable {

    private final ShopListPresenter presenter;

    private RefreshRunnable(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(ShopListPresenter presenter) {
        return new RefreshRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.rebuildList();
        if (presenter.ui != null) {
            presenter.ui.onLoadSuccess();
        }
    }
}
