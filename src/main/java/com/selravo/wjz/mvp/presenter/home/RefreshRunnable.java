/*
 * Lets a HomePresenter's onRefreshTick be posted as a Runnable, for example to a Handler; each run
 * makes one call.
 */
package com.selravo.wjz.mvp.presenter.home;

final class RefreshRunnable implements Runnable {

    private final HomePresenter presenter;

    private RefreshRunnable(HomePresenter presenter){
        this.presenter = presenter;
    }

    public static Runnable create(HomePresenter presenter){
        return new RefreshRunnable(presenter);
    }

    @Override
    public void run() {
        presenter.onRefreshTick();
    }
}
