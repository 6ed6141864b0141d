/*
 * Dismiss listener for the delete confirmation dialog built in confirmDelete: whenever that dialog
 * is dismissed, it sets the presenter's deleteDialog field back to null, so the presenter keeps no
 * reference to a closed dialog.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

final class TravelDeleteDismissListener implements DialogInterface.OnDismissListener {
    private final TravelPresenter presenter;

    private TravelDeleteDismissListener(TravelPresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(TravelPresenter presenter) {
        return new TravelDeleteDismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.deleteDialog = null;
    }
}
