/*
 * When the delete confirmation closes, by button, back press or outside tap, this clears the
 * presenter's deleteDialog field so the presenter no longer holds the dismissed dialog.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class InvestmentDeleteDismissListener implements DialogInterface.OnDismissListener {
    private final InvestmentPresenter presenter;

    private InvestmentDeleteDismissListener(InvestmentPresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(InvestmentPresenter presenter) {
        return new InvestmentDeleteDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.deleteDialog = null;
    }
}
