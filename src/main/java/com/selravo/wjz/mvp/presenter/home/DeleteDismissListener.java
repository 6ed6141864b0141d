package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

/**
 * Drops the presenter's reference to the confirmation dialog once that dialog closes.
 */
final class DeleteDismissListener implements DialogInterface.OnDismissListener {
    private final BorrowingListPresenter presenter;

    private DeleteDismissListener(BorrowingListPresenter presenter){
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(BorrowingListPresenter presenter){
        return new DeleteDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        presenter.confirmDialog = null;
    }
}
