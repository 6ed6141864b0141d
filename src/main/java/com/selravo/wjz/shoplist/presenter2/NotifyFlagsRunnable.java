package com.selravo.wjz.shoplist.presenter2;

/**
 * Carries the two flags from notifyListFlags to the main thread. firstFlag is existWished and
 * secondFlag is haveBought, and setButtonsEnabled receives them in that order.
 */
final class NotifyFlagsRunnable implements Runnable {

    private final ShopListPresenter presenter;
    private final boolean firstFlag;
    private final boolean secondFlag;

    private NotifyFlagsRunnable(ShopListPresenter presenter, boolean firstFlag, boolean secondFlag) {
        this.presenter = presenter;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public static Runnable create(ShopListPresenter presenter, boolean firstFlag, boolean secondFlag) {
        return new NotifyFlagsRunnable(presenter, firstFlag, secondFlag);
    }

    @Override
    public void run() {
        if (presenter.ui != null) {
            presenter.ui.setButtonsEnabled(firstFlag, secondFlag);
        }
    }
}
