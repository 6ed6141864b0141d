/*
 * Hands a dialog's dismissal, together with the dismissed DialogInterface, to the HomePresenter it
 * was built with; the static create factory is the only entry point, since the constructor is
 * private.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class BillDismissListener implements DialogInterface.OnDismissListener {
    private final HomePresenter presenter;

    private BillDismissListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(HomePresenter presenter) {
        return new BillDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.onMenuDismissed(dialogInterface);
    }
}
