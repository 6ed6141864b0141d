package com.selravo.wjz.shoplist.presenter2;

/**
 * Posted on the main handler. It rebuilds the list, then asks the UI to show the page given by
 * value, such as the position passed to onShopListLoaded.
 */
final class ApplyIntRunnable implements Runnable {

    private final ShopListPresenter presenter;
    private final int value;

    private ApplyIntRunnable(ShopListPresenter presenter, int value) {
        this.presenter = presenter;
        this.value = value;
    }

    public static Runnable create(ShopListPresenter presenter, int value) {
        return new ApplyIntRunnable(presenter, value);
    }

    @Override
    public void run() {
        presenter.refreshHeader();
        if (presenter.ui != null) {
            presenter.ui.showPage(value);
        }
    }
}
