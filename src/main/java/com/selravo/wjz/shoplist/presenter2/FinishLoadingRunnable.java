/*
 * Main-thread task posted by ShopListPresenter.postFinishLoading: it rebuilds the display list
 * through rebuildList, then calls showEmpty on the presenter's ui when one is set.
 */
package com.selravo.wjz.shoplist.presenter2;

final class FinishLoadingRunnable implements Runnable{

    private final ShopListPresenter presenter;

    private FinishLoadingRunnable(ShopListPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(ShopListPresenter presenter) {
        return new FinishLoadingRunnable(presenter);
    }
    @Override
    public void run() {
        presenter.rebuildList();
        if (presenter.ui != null) {
            presenter.ui.showEmpty();
        }
    }
}
