/*
 * An OnDismissListener made only through the static create factory; its single action writes null
 * into the package-visible confirmDialog field of the presenter it captured.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

/**
 * Drops the presenter's reference to the confirmation dialog once that dialog closes.
 */
final class BorrowingDeleteDismissListener implements DialogInterface.OnDismissListener {
    private final BorrowingListPresenter presenter;

    private BorrowingDeleteDismissListener(BorrowingListPresenter presenter){
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(BorrowingListPresenter presenter){
        return new BorrowingDeleteDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Android calls this on every close, whether by a button, back press or cancel.
        presenter.confirmDialog = null;
    }
}
