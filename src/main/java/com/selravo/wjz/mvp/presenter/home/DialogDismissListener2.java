package com.selravo.wjz.mvp.presenter.home;

import android.content.DialogInterface;

/**
 * Clears presenter.deleteDialog on dismiss, so the field is null again once the dialog closes.
 */
final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    private final TravelPresenter presenter;

    private DialogDismissListener2(TravelPresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(TravelPresenter presenter) {
        return new DialogDismissListener2(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.deleteDialog = null;
    }
}
