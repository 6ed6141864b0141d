/*
 * Connects the travel delete confirmation to TravelPresenter.deleteSheet; the presenter and the
 * target child are fixed when the callback is built, so a button press needs no lookup of which
 * row was chosen.
 */
package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

import com.selravo.wjz.model.database.TravelSheetChildModel;
import com.selravo.wjz.ui.view.dialog.ConfirmDialog;

/**
 * Carries the child chosen for deletion. Only the positive button calls deleteSheet; any other
 * choice leaves the data untouched.
 */
final class TravelDeleteListener implements ConfirmDialog.ConfirmDialogCallback {
    private final TravelPresenter presenter;
    private final TravelSheetChildModel childModel;

    private TravelDeleteListener(TravelPresenter presenter, TravelSheetChildModel childModel) {
        this.presenter = presenter;
        this.childModel = childModel;
    }

    /**
     * The private constructor leaves this factory as the only way in, and each call yields a new
     * callback bound to its own child.
     */
    public static ConfirmDialog.ConfirmDialogCallback create(TravelPresenter presenter, TravelSheetChildModel childModel) {
        return new TravelDeleteListener(presenter, childModel);
    }

    @Override
    public void onBindDialogButtonClick(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                presenter.deleteSheet(childModel);
                break;
        }
    }
}
